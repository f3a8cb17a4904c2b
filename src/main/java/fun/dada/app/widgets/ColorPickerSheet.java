/*
 * Shows colours in a five-column grid inside a bottom sheet, lets the user toggle at most five of
 * them, and returns the selection when confirm is tapped. Each show call copies the given items,
 * takes the current selection from their selected flags, and builds a new adapter and click
 * handler before handing over the data. A tap flips the selected flag on the tapped item itself
 * and then rebuilds selectedColors from every flag. Confirm and close both dismiss first, then
 * call the listener passed to the latest show.
 */
package fun.dada.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.uikit.roundimageview.RoundedImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import fun.dada.app.R;
import fun.dada.app.data.model.ColorData;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>颜色选择器</h1>
 */
@SuppressLint("ViewConstructor")
public class ColorPickerSheet extends BottomSheetDialog {

  protected OnColorSelectedListener listener;
  /**
   * Holds references to the caller's ColorData objects, not copies of them, so toggling selected
   * in the grid also changes the caller's items.
   */
  protected final List<ColorData> colors = new ArrayList<>();
  /**
   * Rebuilt on every show and item click. onConfirm receives this same list, not a copy.
   */
  private List<ColorData> selectedColors = new ArrayList<>();

  private View contentView;
  protected RecyclerView recyclerView;
  protected TextView titleView;
  protected TextView confirmView;
  protected ImageButton closeButton;

  protected ColorAdapter adapter;

  public ColorPickerSheet(Context context) {
    super(context);
    contentView = getLayoutInflater().inflate(R.layout.view_picker_sheet, null, false);
    recyclerView = contentView.findViewById(R.id.picker_sheet_list);
    titleView = contentView.findViewById(R.id.picker_sheet_title);
    confirmView = contentView.findViewById(R.id.picker_sheet_confirm);
    closeButton = contentView.findViewById(R.id.picker_sheet_close);

    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          // This may be an empty list if the user cleared every flag; the listener receives it as
          // it stands.
          listener.onConfirm(selectedColors);
        }
      }
    });

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onCancel();
        }
      }
    });
    setContentView(contentView);
  }

  public void show(List<ColorData> colors, @StringRes int title, OnColorSelectedListener listener) {
    // Resolves the string resource and then runs the same steps as the String overload.
    show(colors, getContext().getString(title), listener);
  }

  public void show(List<ColorData> colors, String title, OnColorSelectedListener listener) {
    this.colors.clear();
    this.colors.addAll(colors);
    // The colours flagged selected are the selection until an item is tapped.
    selectedColors.clear();
    for (ColorData color : colors) {
      if (color.selected) {
        selectedColors.add(color);
      }
    }
    this.listener = listener;
    titleView.setText(title);
    // A new adapter on every show, so the click handler and data from an earlier show are replaced
    // together.
    adapter = new ColorAdapter(R.layout.item_color_picker);
    // Five columns; bindItem sizes each cell as screenWidth / 5 to match.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
    for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
      recyclerView.removeItemDecorationAt(i);
    }

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Caps the selection at five. When five are already chosen, tapping an unselected item
        // does nothing, while tapping one of the five still deselects it. For example, with 5
        // selected, a tap on a sixth returns here and a tap on a chosen one leaves 4.
        if (selectedColors != null && selectedColors.size() == 5
            && !((ColorAdapter) adapter).getData().get(position).selected) {
          return;
        }

        if (((ColorAdapter) adapter).getData() == null
            || ((ColorAdapter) adapter).getData().isEmpty()) {
          return;
        }

        // The selection is rebuilt below by scanning the whole grid, so its order follows grid
        // position, not the order of the taps.
        selectedColors.clear();
        ((ColorAdapter) adapter).getData().get(position).selected
            = !((ColorAdapter) adapter).getData().get(position).selected;
        // Only the tapped cell is rebound, which is enough to show or hide its check mark.
        adapter.notifyItemChanged(position);

        // 初始化已选的颜色
        final int size = ((ColorAdapter) adapter).getData().size();
        for (int i = 0; i < size; i++) {
          if (((ColorAdapter) adapter).getData().get(i).selected) {
            selectedColors.add(((ColorAdapter) adapter).getData().get(i));
          }
        }
      }
    });

    recyclerView.setAdapter(adapter);
    // The adapter's data comes from this.colors; the click handler reads and flips items through
    // getData.
    adapter.setNewData(this.colors);
  }

  private class ColorAdapter extends BaseQuickAdapter<ColorData, BaseViewHolder> {

    public ColorAdapter(int layoutResId) {
      super(layoutResId);
    }

    /**
     * Resizes the cell, paints the colour swatch, and sets the check mark and name from the item.
     */
    protected void bindItem(BaseViewHolder holder, ColorData item) {
      int screenWidth = ScreenUtils.getScreenWidth();

      FrameLayout container = holder.getView(R.id.item_color_picker_container);
      ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
      // Cells are square: a screenWidth of 1080 gives 216 by 216.
      layoutParams.width = screenWidth / 5;
      layoutParams.height = layoutParams.width;
      container.requestLayout();

      RoundedImageView icon = holder.getView(R.id.item_color_picker_icon);
      try {
        // One fixed sentinel value shows a drawable in place of a flat colour. Any other value,
        // after trimming, is parsed as a colour string.
        if ("#######".equalsIgnoreCase(item.color.trim())) {
          icon.setBackgroundResource(R.drawable.ic_other_color);
        } else {
          icon.setBackgroundColor(Color.parseColor(item.color.trim()));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The check mark tracks the same flag that the click handler toggles and counts.
      holder.setVisible(R.id.item_color_picker_check, item.selected);
      holder.setText(R.id.item_color_picker_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorData item) {
      // The library calls this for each bound row; the real work is done in bindItem.
      bindItem(helper, item);
    }
  }

  public interface OnColorSelectedListener {
    void onCancel();
    /**
     * Receives the sheet's own selection list, built from the items flagged at the time of the
     * tap.
     */
    void onConfirm(List<ColorData> colors);
  }
}
