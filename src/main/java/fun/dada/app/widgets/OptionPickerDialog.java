/*
 * A bottom sheet with one wheel picker and cancel and confirm buttons, built the same way as the
 * measurements picker. A caller fills it with setOptions, sets the listener and shows it. Confirm
 * dismisses and then reports the wheel's current position as an index into the given list; cancel
 * dismisses and then calls onCancel. Without a listener both buttons only dismiss.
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
 * <h1>单项选择器</h1>
 */
public class OptionPickerDialog extends BottomSheetDialog {

  private View contentView;
  private Button cancelButton, confirmButton;
  private WheelPicker optionPicker;

  private OnOptionSelectedListener listener;

  public OptionPickerDialog(@NonNull Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    contentView = getLayoutInflater().inflate(R.layout.view_option_picker, null, false);
    cancelButton = contentView.findViewById(R.id.option_picker_cancel);
    confirmButton = contentView.findViewById(R.id.option_picker_confirm);
    optionPicker = contentView.findViewById(R.id.option_picker_view);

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
        // Reports the position the wheel shows now.
        dismiss();
        if (listener != null) {
          listener.onSelected(optionPicker.getCurrentItemPosition());
        }
      }
    });

    // Styling is applied after the listeners are attached and before setContentView; it changes
    // only how the selected row and the wheel look.
    optionPicker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    optionPicker.setCurved(true);
    setContentView(contentView);
  }

  public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * An index of -1 (nothing chosen yet) shows the first option.
   */
  public void setOptions(List<String> options, int selectedIndex) {
    // The data is set first and the position second. Math.max lifts any negative index to 0, so
    // selectedIndex -1 with options [a, b, c] shows a, while an index past the end is passed on
    // unchanged.
    optionPicker.setData(options);
    optionPicker.setSelectedItemPosition(Math.max(selectedIndex, 0));
  }

  public interface OnOptionSelectedListener {
    void onSelected(int position);

    void onCancel();
  }
}
