/*
 * Lets the user pick tags of one type in two synced ways: by typing in a tag editor or by checking
 * options in server-supplied tag groups. selectedTags is the shared state, seeded from the
 * launching intent. Typing calls updateSelectedTags and then re-checks group options to match.
 * Checking options calls collectCheckedTags, which rebuilds the list and pushes it back to the
 * editor through showTags. Leaving returns the editor's tags as the result, and refuses to leave
 * when there are more than twelve.
 */
package fun.dada.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.rx.RxUtils;
import com.doumidou.core.sdk.uikit.tagedit.TagsEditText;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.model.Tag;
import fun.dada.app.widgets.TagGroupItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Route(path = "/ui/tags")
public class TagsActivity extends AActivity {

    @BindView(R.id.tags_edit)
    TagsEditText mTagsAppend;

    @BindView(R.id.tags_list_container)
    LinearLayout mTagsListContainer;

    /**
     * Filled from the intent by the ARouter injector before initViews runs. tagType selects which
     * groups loadData requests.
     */
    @Autowired(name = "TAG_TYPE")
    public String tagType;
    @Autowired(name = "OLD_CONTENT")
    public ArrayList<String> selectedTags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tags;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.label_tags);
        // Every later method iterates or adds to selectedTags, so a missing extra is turned into
        // an empty list here.
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        mTagsAppend.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> tags) {
                updateSelectedTags(tags);
                // Every child of the container is cast to TagGroupItem, so the container must hold
                // only group views. The rows are the ones added in loadData.
                if (mTagsListContainer != null && mTagsListContainer.getChildCount() > 0) {
                    int childCount = mTagsListContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        TagGroupItem tagGroupItem = (TagGroupItem) mTagsListContainer.getChildAt(i);
                        List<String> datas = tagGroupItem.getDatas();
                        List<Integer> selectedIndices = new ArrayList<>();
                        int nums = datas.size();
                        // An option is checked if any selected tag matches it, ignoring case. For
                        // example, selected [Music] and options [music, art] give indices [0].
                        for (int j = 0; j < nums; j++) {
                            for (String tag : selectedTags) {
                                if (tag.equalsIgnoreCase(datas.get(j))) {
                                    selectedIndices.add(j);
                                    break;
                                }
                            }
                        }
                        tagGroupItem.setCheckedOption(selectedIndices);
                    }
                }
            }

            @Override
            public void onEditingFinished() {

            }
        });
        showTags();
    }

    // Adds new tags when the collection grew, otherwise drops tags missing from it
    private void updateSelectedTags(Collection<String> tags) {
        // Example: with selected [a, b] and incoming [a, B, c], the size 3 > 2 takes the add
        // branch, B matches b ignoring case, so only c is added. With equal sizes the remove
        // branch runs, so [a, b] against [a, c] gives [a], and c is not added.
        if (tags.size() > selectedTags.size()) {
            for (String tag : tags) {
                boolean contains = false;
                for (String sT : selectedTags) {
                    if (tag.equalsIgnoreCase(sT)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    selectedTags.add(tag);
                }
            }
        } else {
            // An iterator is used so entries can be removed while the list is being walked.
            Iterator<String> tagIterator = selectedTags.iterator();
            while (tagIterator.hasNext()) {
                String selectedTag = tagIterator.next();
                boolean exists = false;
                for (String tag : tags) {
                    if (tag.equalsIgnoreCase(selectedTag)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    tagIterator.remove();
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // Each group in the response becomes one TagGroupItem row. Options that match an existing
        // selection start checked.
        NetworkAwareObserver<List<Tag>> tagsObserver = new NetworkAwareObserver<List<Tag>>() {
            @Override
            protected void onFailure(String errInfo) {

            }

            @Override
            public void onNext(List<Tag> tags) {
                addTagGroups(tags);
            }

            public void addTagGroups(List<Tag> tags) {
                // An empty or null response adds no rows, so the groups stay empty and only typed
                // tags are possible.
                if (tags == null || tags.isEmpty()) return;
                int size = tags.size();
                for (int i = 0; i < size; i++) {
                    Tag tagGroup = tags.get(i);
                    List<Tag.TagsModel> tagList = tagGroup.tags;
                    final List<String> datas = new ArrayList<>();
                    final List<Integer> selectedIndices = new ArrayList<>();
                    if (tagList != null && !tagList.isEmpty()) {
                        int tsize = tagList.size();
                        for (int j = 0; j < tsize; j++) {
                            datas.add(tagList.get(j).name);
                            // The name is always added to datas before this check, so an empty
                            // selection still lists every option, just with none checked.
                            if (selectedTags == null || selectedTags.isEmpty()) continue;
                            for (String tag : selectedTags) {
                                if (tag.equalsIgnoreCase(tagList.get(j).name)) {
                                    selectedIndices.add(j);
                                    break;
                                }
                            }
                        }
                    }
                    final TagGroupItem tagGroupItem = new TagGroupItem(TagsActivity.this);
                    // The listener ignores the group's own checkedTags and rereads every group
                    // through collectCheckedTags, so the selection reflects all rows together.
                    tagGroupItem.setOnTagChangedListener(new TagGroupItem.OnTagChangedListener() {
                        @Override
                        public void onCheckedTagsChanged(List<String> checkedTags) {
                            collectCheckedTags();
                        }
                    });
                    tagGroupItem.setData(tagGroup.group, datas, selectedIndices);
                    mTagsListContainer.addView(tagGroupItem);
                }
            }
        };
        // The observer is registered with the activity's disposables before subscribing, so the
        // request's result can be dropped along with the screen.
        addDisposable(tagsObserver);
        ApiRepository.getInstance().getTags(tagType).compose(RxUtils.transformer()).subscribe(tagsObserver);
    }

    /**
     * Rebuilds the selection from the groups' checked options. Example: selected [x, a, c], where
     * c is an option no longer checked, with [a, b] checked leaves [x], builds checked [a, b, x],
     * then adds a and b, giving [x, a, b].
     */
    private void collectCheckedTags() {
        // With no group rows yet, checking cannot happen and the method does nothing.
        if (mTagsListContainer != null && mTagsListContainer.getChildCount() > 0) {
            List<String> checked = new ArrayList<>();
            List<String> options = new ArrayList<>();
            int count = mTagsListContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                TagGroupItem tgi = (TagGroupItem) mTagsListContainer.getChildAt(i);
                checked.addAll(tgi.getCheckedTags());
                options.addAll(tgi.getDatas());
            }
            // Keep only the selected tags that are not an option of any group
            if (selectedTags != null && !selectedTags.isEmpty()) {
                Iterator<String> siterator = selectedTags.iterator();
                while (siterator.hasNext()) {
                    String tag = siterator.next();
                    boolean exist = false;
                    for (String c : options) {
                        if (tag.equalsIgnoreCase(c)) {
                            exist = true;
                            break;
                        }
                    }
                    if (exist) {
                        siterator.remove();
                    }
                }
            }
            // The surviving typed tags are appended after the checked options. Because every
            // remaining selected tag is now in checked, updateSelectedTags either adds the newly
            // checked options, or, when nothing is checked, sees equal sizes and removes nothing.
            if (!selectedTags.isEmpty()) {
                for (String old : selectedTags) {
                    checked.add(old);
                }
            }
            updateSelectedTags(checked);
            showTags();
        }
    }

    /**
     * Copies selectedTags in order into an array and replaces the editor's contents with it.
     */
    private void showTags() {
        int size = selectedTags.size();
        String[] selected = new String[size];
        for (int i = 0; i < size; i++) {
            selected[i] = selectedTags.get(i);
        }
        mTagsAppend.setTags(selected);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through onBackPressed, so leaving this way also goes
        // through the size check and returns a result.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ArrayList<String> data = new ArrayList<>();
        data.addAll(mTagsAppend.getTags());
        // The limit applies to the editor's tags, not to selectedTags. With 13 tags a toast
        // appears and the screen stays open until some are removed.
        if (data.size() > 12) {
            ToastUtils.showShort(R.string.tips_tags_over_size);
            return;
        }
        // The caller reads the list under modify_content_resp along with RESULT_OK.
        bundle.putStringArrayList("modify_content_resp", data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
