/*
 * Shows season choices as a vertical list, using ColorData for each entry and reusing the category
 * child row layout. Tapping an item toggles it: an unchecked item becomes the only checked one,
 * and a checked item is unchecked, leaving none. Every row is redrawn and the tapped item goes to
 * the SelectedCallback. setItems or setPickerItems copies entries into the view's own list, which
 * the adapter shows and getPickerItems returns.
 */
package fun.dada.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fun.dada.app.R;
import fun.dada.app.data.model.ColorData;

import java.util.ArrayList;
import java.util.List;

/**
 * 季节选择器
 */
@SuppressLint("ViewConstructor")
public class SeasonView extends FrameLayout {

    private View rootView;
    private RecyclerView recyclerView;

    private SeasonAdapter adapter;

    /**
     * Backing list of the adapter, refilled in place so the same instance stays with the adapter.
     */
    private final List<ColorData> items = new ArrayList<>();

    public SeasonView(@NonNull Context context) {
        this(context, null);
    }

    public SeasonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeasonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = inflate(context, R.layout.layout_single_list, this);
        recyclerView = rootView.findViewById(R.id.single_list);

        // Reuses the category filter's child row, so bindItem fills that layout's name and check
        // ids.
        adapter = new SeasonAdapter(R.layout.item_category_filter_child);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                for (int i = 0, size = SeasonView.this.adapter.getData().size(); i < size; i++) {
                    // The tapped item flips its own flag and every other item is cleared. Example:
                    // with B checked, tapping B leaves all unchecked; tapping C checks only C.
                    SeasonView.this.adapter.getData().get(i).checked = i == position && !SeasonView.this.adapter.getData().get(i).checked;

                    // Each row is notified on its own, which redraws both the newly checked row
                    // and any row just cleared.
                    SeasonView.this.adapter.notifyItemChanged(i);
                    // The callback gets the tapped item in both cases, so read its checked to tell a
                    // select from a deselect.
                    if (i == position) {
                        if (selectedCallback != null)
                            selectedCallback.onSelected(SeasonView.this.adapter.getData().get(i));
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    private class SeasonAdapter extends BaseQuickAdapter<ColorData, BaseViewHolder> {

        public SeasonAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColorData item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, ColorData seasonData) {
            holder.setText(R.id.item_category_filter_child_name, seasonData.name);
            // The check mark mirrors checked, so after a tap it shows on one row at most.
            holder.setVisible(R.id.item_category_filter_child_check, seasonData.checked);
        }
    }

    /**
     * Copies entries, so later changes to the caller's list do not reach the adapter; the
     * ColorData objects are shared, so taps change their checked flags.
     */
    public void setPickerItems(@NonNull List<ColorData> pickerItems) {
        this.items.clear();
        this.items.addAll(pickerItems);
        adapter.setNewData(this.items);
    }

    /**
     * Returns the live list, reflecting checked after taps.
     */
    public List<ColorData> getPickerItems() {
        return items;
    }

    private SeasonView.SelectedCallback selectedCallback;

    public interface SelectedCallback {
        void onSelected(ColorData colorData);
    }

    /**
     * Same result as setPickerItems; a null list makes addAll throw.
     */
    public void setItems(List<ColorData> seasons) {
        items.clear();
        items.addAll(seasons);
        adapter.setNewData(items);
    }

    /**
     * Holds a single callback; a later call replaces it.
     */
    public void setOnSelectedCallback(SeasonView.SelectedCallback callback) {
        selectedCallback = callback;
    }
}
