/*
 * Shows a titled list of picker items with confirm and close views, raised by a 16dp elevation.
 * setPickerItems copies the entries into the view's own list and gives it to the adapter, and
 * getPickerItems returns that same list. The view sets no click listeners itself; the protected
 * title, confirm and close views and the selected flags are left for callers or subclasses to act
 * on. onSizeChanged installs a rectangular outline of the new size so the elevation shadow follows
 * the view's bounds.
 */
package fun.dada.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.uikit.roundimageview.RoundedImageView;

import fun.dada.app.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PickerSheetView extends FrameLayout {

    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected TextView confirmView;
    protected ImageButton closeButton;

    protected PickerAdapter adapter;

    /**
     * Backing list of the adapter, refilled in place by setPickerItems.
     */
    protected final List<PickerItem> items = new ArrayList<>();

    /**
     * One row of data: icon is used only by the color cell binding, while text and the selected
     * check are used by the text row binding.
     */
    public static class PickerItem {
        public Drawable icon;
        public String text;
        public boolean selected;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only a Context constructor exists, so the view is built in code and cannot be inflated from
     * XML with attributes.
     */
    public PickerSheetView(Context context) {
        super(context);
        inflate(context, R.layout.view_picker_sheet, this);
        recyclerView = findViewById(R.id.picker_sheet_list);
        titleView = findViewById(R.id.picker_sheet_title);
        confirmView = findViewById(R.id.picker_sheet_confirm);
        closeButton = findViewById(R.id.picker_sheet_close);
        adapter = new PickerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // SizeUtils turns 16dp into pixels for the current screen density.
        ViewCompat.setElevation(this, SizeUtils.dp2px(16.0F));
    }

    public void setPickerItems(@NonNull List<PickerItem> pickerItems) {
        this.items.clear();
        this.items.addAll(pickerItems);
        adapter.setNewData(this.items);
    }

    public List<PickerItem> getPickerItems() {
        return items;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // View outlines exist from API 21 on; below that no outline is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // w and h are captured from this call, and a new provider replaces the old one
                    // on each size change, so the outline always has the latest size.
                    outline.setRect(0, 0, w, h);
                }
            });
        }
    }

    private class PickerAdapter extends BaseQuickAdapter<PickerItem, BaseViewHolder> {

        /**
         * Chooses the binding in bindItem: 0 and 2 bind a text row, 1 binds a color cell.
         */
        private int viewType;

        protected PickerAdapter() {
            super(R.layout.item_text_picker);
        }

        @Override
        protected void convert(BaseViewHolder helper, PickerItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, PickerItem item) {
            // The check icon shows only for selected items; setVisible keeps its space when
            // hidden.
            if (viewType == 0 || viewType == 2) {
                holder.setText(R.id.item_text_picker_content, item.text);
                holder.setVisible(R.id.item_text_picker_icon, item.selected);
            } else if (viewType == 1) {
                FrameLayout container = holder.getView(R.id.item_color_picker_container);

                ViewGroup.LayoutParams params = container.getLayoutParams();

                // One fifth of ScreenUtils.getScreenWidth(), the same width ColorView uses for its five-column grid.
                int width = ScreenUtils.getScreenWidth() / 5;
                // Only the width is set here; the height stays as the layout defines it.
                params.width = width;

                RoundedImageView codeView = holder.getView(R.id.item_color_picker_icon);
                codeView.setImageDrawable(item.icon);

                // Unlike the text row, the color check uses setGone, so an unselected cell gives
                // up that space.
                holder.setGone(R.id.item_color_picker_check, !item.selected);
            }
        }
    }
}
