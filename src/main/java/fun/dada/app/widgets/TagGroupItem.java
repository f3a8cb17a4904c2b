/*
 * Shows a title above a flow of multi-select tags and reports the checked tag strings to one
 * listener. setData fills the title, the adapter and a private copy of the tags, and marks
 * positions as checked. setChecked and setCheckedOption re-mark them later by name or by position.
 * Each selection change in the flow layout is turned into strings by getCheckedTags and handed to
 * the listener. The views are bound in the constructor, unbound on detach and bound again on the
 * next attach, so calls that touch them belong between attach and detach.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.doumidou.core.sdk.tag.FlowTagLayout;
import com.doumidou.core.sdk.tag.OnTagSelectListener;

import fun.dada.app.R;
import fun.dada.app.ui.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagGroupItem extends LinearLayout {
    private View rootView;
    private Unbinder unbinder;
    /** 上标题 */
    @BindView(R.id.tag_group_item_title)
    TextView mTagGroupItemTitle;
    /** 标签组 */
    @BindView(R.id.tag_group_item_group)
    FlowTagLayout mTagGroupItemGroup;

    /**
     * Source of the tags shown in the flow layout; setChecked and getCheckedTags read items back
     * from it by position.
     */
    private TagListAdapter<String> tagAdapter;
    private List<String> datas;
    private OnTagChangedListener onTagChangedListener;


    public TagGroupItem(Context context) {
        this(context, null);
    }

    public TagGroupItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroupItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Because the layout is inflated into this view, the returned root is this view itself, so
        // the bindings below target its children.
        rootView = inflate(context, R.layout.view_tag_group_item, this);
        unbinder = ButterKnife.bind(this, rootView);

        setOrientation(LinearLayout.VERTICAL);

        datas = new ArrayList<>();
        tagAdapter = new TagListAdapter<>(context);
        mTagGroupItemGroup.setAdapter(tagAdapter);
        // 2: multiple tags may be checked
        mTagGroupItemGroup.setTagCheckedMode(2);
        // The positions passed in are not used; the listener always gets the strings rebuilt by
        // getCheckedTags from the layout's checked array.
        mTagGroupItemGroup.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                if (onTagChangedListener != null) {
                    onTagChangedListener.onCheckedTagsChanged(getCheckedTags());
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach: the views are bound again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbind clears the bound views and throws if called twice. Nulling unbinder makes a
        // second detach skip it. Until the next attach, setData and getCheckedTags would hit null
        // views.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setData(String title, List<String> tags, List<Integer> checkedOption) {
        mTagGroupItemTitle.setText(title);
        datas.clear();
        datas.addAll(tags);
        tagAdapter.replaceItems(tags);
        // Positions in checkedOption index into tags, the list just given to the adapter.
        tagAdapter.setSelectedPositions(checkedOption);
    }

    /**
     * Matches names case-insensitively against every adapter item. For items Red, Blue, Green and
     * tags blue, GREEN, pink it checks positions 1 and 2 and ignores pink. Earlier checks are
     * replaced, and nothing changes while the adapter is empty.
     */
    public void setChecked(List<String> tags) {
        if (tagAdapter != null && !tagAdapter.isEmpty()) {
            List<Integer> checkedOptions = new ArrayList<>();

            for (int i = 0; i < tagAdapter.getCount(); i++) {
                int tagSize = tags.size();
                for (int j = 0; j < tagSize; j++) {
                    if (tags.get(j).equalsIgnoreCase((String) tagAdapter.getItem(i))) {
                        checkedOptions.add(i);
                        break;
                    }
                }
            }

            tagAdapter.setSelectedPositions(checkedOptions);
        }
    }

    /**
     * Positions are passed through as given; while the adapter is empty they are not applied.
     */
    public void setCheckedOption(List<Integer> checkedOption) {
        if (tagAdapter != null && !tagAdapter.isEmpty()) {
            tagAdapter.setSelectedPositions(checkedOption);
        }
    }

    /**
     * Walks keys 0 up to the array's size minus one and, for each key marked true, adds the
     * adapter item at that position; with nothing checked the list is empty.
     */
    public List<String> getCheckedTags() {
        List<String> result = new ArrayList<>();
        SparseBooleanArray checkedTagArray = mTagGroupItemGroup.getCheckedTagArray();

        if (checkedTagArray != null && checkedTagArray.size() > 0) {
            int len = checkedTagArray.size();

            for (int index = 0; index < len; index++) {
                if (checkedTagArray.get(index)) {
                    result.add((String) tagAdapter.getItem(index));
                }
            }
        }

        return result;
    }

    /**
     * Returns the field itself, so a later setData changes the list a caller holds.
     */
    public List<String> getDatas() {
        return datas;
    }

    public void setOnTagChangedListener(OnTagChangedListener listener) {
        this.onTagChangedListener = listener;
    }

    /**
     * Receives the full list of checked names after each change, not only the tag that changed.
     */
    public interface OnTagChangedListener {
        void onCheckedTagsChanged(List<String> names);
    }
}
