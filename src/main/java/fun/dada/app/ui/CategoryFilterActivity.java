/*
 * Shows categories as a two-level picker and returns the chosen child to the caller. initData
 * fetches a flat list, groups it into parents with children and marks the item that matches the
 * incoming selectedCategory. It then fills the left list with parents and the right grid with one
 * parent's children. Tapping a parent moves the checked mark and swaps the grid's contents.
 * Tapping a child marks it, clears marks in other parents' children and finishes with the first
 * checked child. Both adapters share the same Category objects, so checked flags carry across the
 * two lists.
 */
package fun.dada.app.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.rx.RxSchedulers;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.model.Category;
import fun.dada.app.common.UiUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/category_filter")
public class CategoryFilterActivity extends AActivity {
    /**
     * Filled by ARouter from the "CATEGORY" extra and may be null. When it is null, no item is
     * checked by id and the first parent opens.
     */
    @Autowired(name = "CATEGORY")
    public Category selectedCategory;

    @BindView(R.id.category_filter_parent)
    RecyclerView mCategoryFilterParent;
    @BindView(R.id.category_filter_child)
    RecyclerView mCategoryFilterChild;

    private ParentAdapter parentAdapter = null;
    private ChildAdapter childAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_filter;
    }

    @Override
    protected void initView() {
        setTitle(R.string.label_category);

        parentAdapter = new ParentAdapter(R.layout.item_category_filter_parent);
        parentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the parent row's check view act here, since bindItem registers that
                // view as the row's clickable child.
                if (view.getId() == R.id.item_category_filter_parent_check) {
                    int size = parentAdapter.getData().size();
                    // Only the tapped parent ends checked; null entries are skipped.
                    for (int i = 0; i < size; i++) {
                        Category bean = parentAdapter.getData().get(i);
                        if (bean != null)
                            bean.checked = (i == position);
                    }
                    parentAdapter.notifyDataSetChanged();

                    // The grid then shows the tapped parent's own children list, so child flags
                    // set earlier on that parent still show.
                    childAdapter.setNewData(parentAdapter.getData().get(position).children);
                }
            }
        });
        mCategoryFilterParent.setLayoutManager(new LinearLayoutManager(this));
        mCategoryFilterParent.setAdapter(parentAdapter);

        childAdapter = new ChildAdapter(R.layout.item_category_filter_child);
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int size = childAdapter.getData().size();
                // Marks only the tapped child within the grid that is currently shown.
                for (int i = 0; i < size; i++) {
                    Category bean = childAdapter.getData().get(i);
                    if (bean != null)
                        bean.checked = (i == position);
                }
                childAdapter.notifyDataSetChanged();

                // clear the selection in the children of every other parent
                int catId = childAdapter.getData().get(position).parentId;
                int count = parentAdapter.getData().size();
                for (int i = 0; i < count; i++) {
                    Category parent = parentAdapter.getData().get(i);
                    if (!(catId == parent.id)) {
                        if (!parent.children.isEmpty()) {
                            int cCount = parent.children.size();
                            for (int j = 0; j < cCount; j++) {
                                parent.children.get(j).checked = false;
                            }
                        }
                    }
                }

                // Any child tap closes the screen at once; there is no separate confirm step.
                finishWithResult();
            }
        });
        // Children are laid out two per row.
        mCategoryFilterChild.setLayoutManager(new GridLayoutManager(this, 2));
        mCategoryFilterChild.setAdapter(childAdapter);
    }

    private void finishWithResult() {
        Intent i = new Intent();
        Category category = null;
        // Returns the first checked child of the current grid. With an empty grid or nothing
        // checked, the extra holds null, but the result is still RESULT_OK.
        if (!childAdapter.getData().isEmpty()) {
            int size = childAdapter.getData().size();
            for (int j = 0; j < size; j++) {
                if (childAdapter.getData().get(j).checked) {
                    category = childAdapter.getData().get(j);
                    break;
                }
            }
        }
        // The caller reads the choice under the key "category_filter_resp".
        i.putExtra("category_filter_resp", category);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void initData() {
        ApiRepository.getInstance()
                .getCategories()
                .flatMap(new Function<List<Category>, ObservableSource<List<Category>>>() {
                    @Override
                    public ObservableSource<List<Category>> apply(List<Category> categories) {
                        // group the flat list into parents with their children
                        List<Category> result = new ArrayList<>();
                        if (categories != null && !categories.isEmpty()) {
                            int count = categories.size();
                            for (int i = 0; i < count; i++) {
                                Category category = categories.get(i);
                                // A category is checked only when selectedCategory is non-null and
                                // has the same id.
                                category.checked = !(selectedCategory == null || category.id != selectedCategory.id);

                                // When UiUtils.indexOfParent returns -1, the category becomes a
                                // new top-level entry in result. Any other index adds it to that
                                // entry's children, so the list that reaches onNext holds only
                                // top-level entries.
                                int index = UiUtils.indexOfParent(result, category);
                                if (index == -1) {
                                    result.add(category);
                                } else {
                                    Category parent = result.get(index);
                                    parent.children.add(category);
                                }
                            }
                        }

                        return Observable.just(result);
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .subscribe(new NetworkAwareObserver<List<Category>>() {
                    @Override
                    public void onNext(List<Category> response) {
                        // An empty list leaves both adapters without data.
                        if (!response.isEmpty()) {
                            // A selection with a positive parentId opens on its parent: that
                            // parent is checked and the grid shows its children, where the
                            // selected child is already checked by id. If no parent has that id,
                            // neither adapter receives data.
                            if (selectedCategory != null && selectedCategory.parentId > 0) {
                                for (int i = 0; i < response.size(); i++) {
                                    Category parent = response.get(i);
                                    if (selectedCategory.parentId == parent.id) {
                                        response.get(i).checked = true;
                                        parentAdapter.setNewData(response);
                                        childAdapter.setNewData(response.get(i).children);
                                        break;
                                    }
                                }
                            } else {
                                // Otherwise the first parent is checked and its children are
                                // shown.
                                response.get(0).checked = true;
                                parentAdapter.setNewData(response);
                                childAdapter.setNewData(response.get(0).children);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Grid cell for a child category: it shows the name, with a check mark visible only while
     * checked is true.
     */
    private static class ChildAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        public ChildAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, Category category) {
            holder.setText(R.id.item_category_filter_child_name, category.name);
            holder.setVisible(R.id.item_category_filter_child_check, category.checked);
        }
    }

    /**
     * Row for a parent: white background when checked and light gray otherwise. The name and
     * checked state sit on a checkable view whose clicks reach the activity's onItemChildClick.
     */
    private static class ParentAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        public ParentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, Category category) {
            holder.setBackgroundColor(R.id.item_category_filter_parent_container,
                    category.checked ? ContextCompat.getColor(Utils.getApp(), R.color.white) : ContextCompat.getColor(Utils.getApp(), R.color.colorGrayLight));
            holder.setText(R.id.item_category_filter_parent_check, category.name);
            holder.setChecked(R.id.item_category_filter_parent_check, category.checked);
            holder.addOnClickListener(R.id.item_category_filter_parent_check);
        }
    }
}
