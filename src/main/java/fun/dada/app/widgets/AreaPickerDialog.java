/*
 * Shows a province and city picker in a bottom sheet and reports the choice through a listener.
 * The picker's area wheel is hidden. The constructor inflates the layout, wires the cancel and
 * confirm buttons, and only then sets the content view. Both buttons dismiss the sheet before
 * calling the listener. Confirm reads the names from the picker at click time, so it reports
 * whatever the wheels show at that moment.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fun.dada.app.R;

/**
 * <h1>城市选择弹窗</h1>
 */
public class AreaPickerDialog extends BottomSheetDialog {

  private View contentView;
  private Button cancelButton, confirmButton;
  private WheelPCAPicker wheelPicker;

  private OnAreaSelectedListener listener;

  public AreaPickerDialog(@NonNull Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    contentView = getLayoutInflater().inflate(R.layout.view_area_picker, null, false);
    cancelButton = contentView.findViewById(R.id.area_picker_cancel);
    confirmButton = contentView.findViewById(R.id.area_picker_confirm);
    wheelPicker = contentView.findViewById(R.id.area_picker_view);

    // 隐藏区县选择器
    wheelPicker.hideAreaPicker();

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onCancel();
        }
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          // getCity and getArea return an empty string when the chosen province has no cities, so
          // a listener can receive "" for either of them.
          listener.onConfirm(wheelPicker.getProvince(), wheelPicker.getCity(), wheelPicker.getArea());
        }
      }
    });
    setContentView(contentView);
  }

  public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
    this.listener = listener;
  }

  public void setSelectedArea(String province, String city) {
    // Only the province and city are preset. Matching and the fallback to the first entry follow
    // the rules in setSelectedPCA.
    wheelPicker.setSelectedPCA(province, city);
  }

  public interface OnAreaSelectedListener {
    void onCancel();
    void onConfirm(String province, String city, String area);
  }
}
