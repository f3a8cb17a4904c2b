/*
 * Shows color swatches in a five-column grid where one can be picked at a time. setColors or
 * setPickerItems copies the given items into the view's own list and hands that list to the
 * adapter. A tap moves the checked flag onto the tapped swatch, redraws every row and reports that
 * swatch through the SelectedCallback. Each cell is sized to a fifth of the screen width, and a
 * swatch whose color string equals the marker value shows a drawable instead of a parsed color.
 */
package fun.dada.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.uikit.roundimageview.RoundedImageView;

import fun.dada.app.R;
import fun.dada.app.data.model.ColorData;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色选择器
 */
@SuppressLint("ViewConstructor")
public class ColorView extends FrameLayout {


    private View rootView;
    private RecyclerView recyclerView;

    private ColorAdapter adapter;

    /**
     * Backing list of the adapter; the setters refill it in place so the same list instance stays
     * with both the adapter and getPickerItems.
     */
    private final List<ColorData> pickerItems = new ArrayList<>();

    public ColorView(@NonNull Context context) {
        this(context, null);
    }

    public ColorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = inflate(context, R.layout.layout_single_list, this);
        recyclerView = rootView.findViewById(R.id.single_list);

        adapter = new ColorAdapter(R.layout.item_color_picker);
        // Five columns, matching the one-fifth cell width computed in bindItem.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // 移除item分隔线
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++)
            recyclerView.removeItemDecorationAt(i);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Exactly one item keeps checked set and every row is redrawn, while the callback fires
                // once, for the tapped item only.
                for (int i = 0, size = ColorView.this.adapter.getData().size(); i < size; i++) {
                    ColorView.this.adapter.getData().get(i).checked = i == position;
                    ColorView.this.adapter.notifyItemChanged(i);
                    if (i == position)
                        if (selectedCallback != null)
                            selectedCallback.onSelected(ColorView.this.adapter.getData().get(i));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    private class ColorAdapter extends BaseQuickAdapter<ColorData, BaseViewHolder> {

        public ColorAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColorData item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, ColorData colorData) {

            FrameLayout container = holder.getView(R.id.item_color_picker_container);

            ViewGroup.LayoutParams params = container.getLayoutParams();

            // One fifth of ScreenUtils.getScreenWidth(), matching the five grid columns, and the height is set equal so
            // each cell is square.
            int width = ScreenUtils.getScreenWidth() / 5;
            params.width = width;
            params.height = params.width;
            // The params object was changed in place rather than passed to setLayoutParams, so a
            // layout pass has to be requested for the new size to apply.
            container.requestLayout();

            RoundedImageView codeView = holder.getView(R.id.item_color_picker_icon);

            // A string Color.parseColor rejects, or a null color, is caught and printed, leaving
            // the icon with whatever background the recycled view already had; the check mark and
            // name below are still bound.
            try {
                if ("#######".equalsIgnoreCase(colorData.color.trim())) {
                    // custom color
                    codeView.setBackgroundResource(R.drawable.ic_other_color);
                } else {
                    codeView.setBackgroundColor(Color.parseColor(colorData.color.trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.setVisible(R.id.item_color_picker_check, colorData.checked);
            holder.setText(R.id.item_color_picker_name, colorData.name);
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; the
     * ColorData objects themselves are shared, so taps change their checked flags.
     */
    public void setPickerItems(@NonNull List<ColorData> pickerItems) {
        this.pickerItems.clear();
        this.pickerItems.addAll(pickerItems);
        adapter.setNewData(this.pickerItems);
    }

    /**
     * Returns the live list the adapter displays, including checked flags changed by taps.
     */
    public List<ColorData> getPickerItems() {
        return pickerItems;
    }

    private ColorView.SelectedCallback selectedCallback;

    public interface SelectedCallback {
        void onSelected(ColorData colorData);
    }

    /**
     * Same effect as setPickerItems; a null list makes addAll throw.
     */
    public void setColors(List<ColorData> colors) {
        pickerItems.clear();
        pickerItems.addAll(colors);
        adapter.setNewData(pickerItems);
    }

    /**
     * Holds a single callback; a later call replaces it.
     */
    public void setOnSelectedCallback(ColorView.SelectedCallback callback) {
        selectedCallback = callback;
    }
}
