/*
 * Lets the user choose a single topic from a list fetched from the server. loadData fills topics
 * and puts the names, in the same order, into the flow layout's adapter, pre-checking the topic
 * whose id matches the one passed in. Choosing a tag returns the Topic at that position with
 * RESULT_OK and closes the screen. Fetch failures only show a toast.
 */
package fun.dada.app.ui;

import android.content.Intent;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxUtils;
import com.doumidou.core.sdk.tag.FlowTagLayout;
import com.doumidou.core.sdk.tag.OnTagSelectListener;
import com.doumidou.core.sdk.uikit.tagedit.TagsEditText;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.model.Topic;
import fun.dada.app.ui.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/topics")
public class TopicsActivity extends AActivity {

    @BindView(R.id.topics_edit)
    TagsEditText mTopicsEdit;

    @BindView(R.id.topics_flow_layout)
    FlowTagLayout mFlowTagLayout;

    @Autowired(name = "OLD_CONTENT")
    public Topic selectedTopic;

    /**
     * Kept in the same order as the adapter's names, so a selected position in the flow layout is
     * also an index into this list.
     */
    private List<Topic> topics;
    private TagListAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topics;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.label_topic);
        topics = new ArrayList<>();
        adapter = new TagListAdapter<>(this);
        mFlowTagLayout.setTagCheckedMode(1);
        mFlowTagLayout.setAdapter(adapter);
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // Only the first selected position is used. An empty selection, such as unchecking
                // the current tag, returns nothing and keeps the screen open.
                if (selectedList != null && !selectedList.isEmpty()) {
                    Intent intent = new Intent();
                    // The whole Topic object is returned under modify_content_resp, not just its
                    // name.
                    intent.putExtra("modify_content_resp", topics.get(selectedList.get(0)));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        NetworkAwareObserver<List<Topic>> topicsObserver = new NetworkAwareObserver<List<Topic>>() {
            @Override
            public void onNext(List<Topic> t) {
                addTopics(t);
            }

            @Override
            protected void onFailure(String errInfo) {
                ToastUtils.showShort(errInfo);
            }

            public void addTopics(List<Topic> ts) {
                // A null or empty response leaves the previous topics and adapter items untouched.
                // Otherwise both are replaced together so their positions stay aligned.
                if (ts != null && !ts.isEmpty()) {
                    topics.clear();
                    topics.addAll(ts);
                    List<String> topicNames = new ArrayList<>();
                    int selectedIndex = -1;
                    int size = ts.size();
                    for (int i = 0; i < size; i++) {
                        topicNames.add(ts.get(i).name);
                        // The preselection matches on id rather than name. If several entries
                        // share that id, the last one wins.
                        if (selectedTopic != null && selectedTopic.id == ts.get(i).id) {
                            selectedIndex = i;
                        }
                    }
                    adapter.replaceItems(topicNames);
                    // -1 means no match, so no position is pre-checked.
                    if (selectedIndex != -1) {
                        List<Integer> selectedIndices = new ArrayList<>();
                        selectedIndices.add(selectedIndex);
                        adapter.setSelectedPositions(selectedIndices);
                    }
                }
            }
        };
        // The observer is registered for disposal with the activity before the request is
        // subscribed.
        addDisposable(topicsObserver);
        ApiRepository.getInstance().getTopics().compose(RxUtils.transformer()).subscribe(topicsObserver);
    }
}
