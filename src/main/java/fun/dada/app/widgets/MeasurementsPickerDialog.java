/*
 * A bottom sheet with three wheel pickers, for bust, waist and hip, plus cancel and confirm
 * buttons. Callers build it, call setData to fill the wheels and set their start positions, set a
 * listener, then show it. Confirm reports the three current positions, which are indexes into the
 * lists given to setData rather than the values. Either button dismisses the sheet before calling
 * the listener, and with no listener set the buttons only dismiss.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import fun.dada.app.R;

import java.util.List;

/**
 * <h1>三围选择器</h1>
 */
public class MeasurementsPickerDialog extends BottomSheetDialog {

  private View contentView;
  private Button cancelButton, confirmButton;
  private WheelPicker bustPicker, waistPicker, hipPicker;

  private OnMeasurementsSelectedListener listener;

  public MeasurementsPickerDialog(@NonNull Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    contentView = getLayoutInflater().inflate(R.layout.view_measurements_picker, null, false);
    cancelButton = contentView.findViewById(R.id.measurements_picker_cancel);
    confirmButton = contentView.findViewById(R.id.measurements_picker_confirm);
    // setupPicker reads contentView, so the layout must already be inflated here; each wheel gets
    // the accent colour for its selected item and a curved look.
    bustPicker = setupPicker(R.id.measurements_picker_bust);
    waistPicker = setupPicker(R.id.measurements_picker_waist);
    hipPicker = setupPicker(R.id.measurements_picker_hip);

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
        // Reports the three positions the wheels show now.
        dismiss();
        if (listener != null) {
          listener.onConfirm(bustPicker.getCurrentItemPosition(), waistPicker.getCurrentItemPosition(),
              hipPicker.getCurrentItemPosition());
        }
      }
    });
    setContentView(contentView);
  }

  private WheelPicker setupPicker(int id) {
    WheelPicker picker = contentView.findViewById(id);
    picker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    picker.setCurved(true);
    return picker;
  }

  public void setListener(OnMeasurementsSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * An index of -1 (nothing chosen yet) shows the first value of its list.
   */
  public void setData(List<String> bust, List<String> waist, List<String> hip, int bustIndex, int waistIndex,
                      int hipIndex) {
    // Each list is set before its position, because the position is an index into the list just
    // given: bustIndex 3 with a list of five shows its fourth entry. Math.max only raises the low
    // end, so an index past the end is passed to the wheel as is.
    bustPicker.setData(bust);
    waistPicker.setData(waist);
    hipPicker.setData(hip);
    bustPicker.setSelectedItemPosition(Math.max(bustIndex, 0));
    waistPicker.setSelectedItemPosition(Math.max(waistIndex, 0));
    hipPicker.setSelectedItemPosition(Math.max(hipIndex, 0));
  }

  public interface OnMeasurementsSelectedListener {
    void onConfirm(int bust, int waist, int hip);

    void onCancel();
  }
}
