/*
 * Shows a two-level category picker: a vertical list of parent categories beside a two-column grid
 * of the checked parent's children. setCategories marks the first parent checked and fills the
 * grid with its children. Tapping a parent moves the check to it and swaps the grid to that
 * parent's children list. Tapping a child checks it alone, clears child flags under every parent
 * whose id differs from the child's parentId, and reports the first checked child through the
 * SelectedCallback. The checked flags live on the Category objects themselves, so both adapters
 * and every click handler read and change the same objects.
 */
package fun.dada.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fun.dada.app.R;
import fun.dada.app.data.model.Category;

import java.util.List;

/**
 * 分类筛选
 */
@SuppressLint("ViewConstructor")
public class CategoryFilterView extends FrameLayout {

    private View rootView;
    private RecyclerView parentRecycler;
    private RecyclerView childRecycler;

    /**
     * The parent adapter holds the list given to setCategories, while the child adapter is given
     * one parent's children list at a time, so flags set in either grid land on the shared
     * Category objects.
     */
    private ParentAdapter parentAdapter = null;
    private ChildAdapter childAdapter = null;

    public CategoryFilterView(@NonNull Context context) {
        this(context, null);
    }

    public CategoryFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here, so the layout and both adapters exist before any setter
     * can be called.
     */
    public CategoryFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = inflate(context, R.layout.fragment_category_filter, this);
        parentRecycler = rootView.findViewById(R.id.category_filter_parent);
        childRecycler = rootView.findViewById(R.id.category_filter_child);

        parentAdapter = new ParentAdapter(R.layout.item_category_filter_parent);
        parentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only taps on the check view count; bindParent registers that view with
                // addOnClickListener so it reaches this listener.
                if (view.getId() == R.id.item_category_filter_parent_check) {
                    // Exactly one parent keeps checked set, the tapped one, and null rows are skipped.
                    for (int i = 0, size = parentAdapter.getData().size(); i < size; i++) {
                        Category category = parentAdapter.getData().get(i);
                        if (category != null) {
                            category.checked = i == position;
                        }
                    }
                    parentAdapter.notifyDataSetChanged();
                    // The grid now holds the tapped parent's own children list, so flags set in the grid
                    // stay on that parent's children.
                    childAdapter.setNewData(parentAdapter.getData().get(position).children);

                    // Position 0 acts as a reset: every child under every parent is unchecked and
                    // the first parent itself is reported. Example: with a child of parent 2
                    // checked, tapping parent 0 clears that child and reports parent 0. Taps on
                    // any other parent report nothing until a child in its grid is tapped.
                    if (position == 0) {
                        // 取消选中所有二级
                        for (int index = 0, count = parentAdapter.getData().size(); index < count; index++) {
                            Category category = parentAdapter.getData().get(index);
                            if (!category.children.isEmpty()) {
                                for (int i = 0, c = category.children.size(); i < c; i++) {
                                    category.children.get(i).checked = false;
                                }
                            }
                        }

                        if (selectedCallback != null)
                            selectedCallback.onSelected(parentAdapter.getItem(position));
                    }
                }
            }
        });
        parentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        parentRecycler.setAdapter(parentAdapter);

        childAdapter = new ChildAdapter(R.layout.item_category_filter_child);
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Single choice within the visible grid: only the tapped child keeps checked set.
                for (int i = 0, size = childAdapter.getData().size(); i < size; i++) {
                    Category category = childAdapter.getData().get(i);
                    if (category != null) {
                        category.checked = i == position;
                    }
                }
                childAdapter.notifyDataSetChanged();

                // The tapped child's parentId is compared with each parent's id below, and parents whose id
                // differs have all their children cleared so flags under them do not linger.
                int selectedId = childAdapter.getData().get(position).parentId;

                for (int index = 0, count = parentAdapter.getData().size(); index < count; index++) {
                    Category parent = parentAdapter.getData().get(index);

                    if (selectedId != parent.id) {
                        // 如果当前分类不包含选中的二级分类
                        // 取消所有二级选中状态
                        if (!parent.children.isEmpty()) {
                            for (int y = 0, c = parent.children.size(); y < c; y++) {
                                parent.children.get(y).checked = false;
                            }
                        }
                    }
                }

                // Runs after all flags are settled, so the scan in dispatchSelection finds the
                // child that was just tapped.
                dispatchSelection();
            }
        });
        childRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        childRecycler.setAdapter(childAdapter);
    }

    /**
     * Scans the grid's current list in order and reports the first child with checked set, which
     * after a child tap is the tapped item. If the grid is empty or nothing in it is checked, the
     * callback is not invoked at all.
     */
    private void dispatchSelection() {
        Category selectedCategory = null;

        if (!childAdapter.getData().isEmpty()) {
            for (int i = 0, size = childAdapter.getData().size(); i < size; i++) {
                if (childAdapter.getData().get(i).checked) {
                    selectedCategory = childAdapter.getData().get(i);
                    break;
                }
            }
        }

        if (selectedCallback != null && selectedCategory != null)
            selectedCallback.onSelected(selectedCategory);
    }

    /**
     * Static, so it keeps no reference to the outer view; colors are resolved through the
     * application context from Utils.getApp().
     */
    private static class ParentAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        public ParentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            bindParent(helper, item);
        }

        /**
         * A checked parent gets a white background and a checked box, the others a light gray
         * background and an unchecked box, each labelled with the category name.
         */
        protected void bindParent(BaseViewHolder holder, Category category) {
            holder.setBackgroundColor(R.id.item_category_filter_parent_container, ContextCompat.getColor(
                    Utils.getApp(), category.checked ? R.color.white : R.color.colorGrayLight));
            holder.setText(R.id.item_category_filter_parent_check, category.name);
            holder.setChecked(R.id.item_category_filter_parent_check, category.checked);
            holder.addOnClickListener(R.id.item_category_filter_parent_check);
        }
    }

    private static class ChildAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        public ChildAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            bindChild(helper, item);
        }

        /**
         * setVisible hides the check mark while keeping its space, so rows keep the same layout
         * whether checked or not.
         */
        protected void bindChild(BaseViewHolder holder, Category category) {
            holder.setText(R.id.item_category_filter_child_name, category.name);
            holder.setVisible(R.id.item_category_filter_child_check, category.checked);
        }
    }

    private SelectedCallback selectedCallback;

    public interface SelectedCallback {
        void onSelected(Category category);
    }

    /**
     * Null or empty input is ignored and the previous data stays shown. Otherwise the first parent
     * is marked checked in the caller's own list and the grid shows its children; other parents
     * keep the checked flags they were passed with, and no callback fires.
     */
    public void setCategories(List<Category> categories) {
        if (categories == null || categories.isEmpty()) return;
        categories.get(0).checked = true;
        parentAdapter.setNewData(categories);
        childAdapter.setNewData(categories.get(0).children);
    }

    /**
     * Only one callback is held; a later call replaces it and null turns reporting off.
     */
    public void setOnSelectedCallback(SelectedCallback callback) {
        selectedCallback = callback;
    }
}
