/*
 * Wraps a wheel date picker in a bottom sheet and reports the chosen date through a listener.
 * initView wires cancel, confirm and the wheel's change callback, styles the wheel, and records
 * its starting date. setDate moves the wheel and records its date again. Confirm passes
 * selectedDate, which is whichever came last of those records and the wheel changes.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import fun.dada.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <h1>日期选择器</h1>
 */
public class DatePickerDialog extends BottomSheetDialog {

  private View contentView;
  private Button cancelButton, confirmButton;
  private WheelDatePicker datePicker;

  private OnDateChosenListener listener;
  /**
   * Preset from the picker in initView and setDate, so confirming without scrolling returns the
   * shown date. It is updated on every wheel change.
   */
  private Date selectedDate;

  public DatePickerDialog(@NonNull Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    contentView = getLayoutInflater().inflate(R.layout.view_date_picker, null, false);
    cancelButton = contentView.findViewById(R.id.date_picker_cancel);
    confirmButton = contentView.findViewById(R.id.date_picker_confirm);
    datePicker = contentView.findViewById(R.id.date_picker_view);

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onCancel();
        }
      }
    });

    // The sheet is dismissed before the callback, so the listener runs with the dialog already
    // closing.
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onConfirm(selectedDate);
        }
      }
    });

    datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
      @Override
      public void onDateSelected(WheelDatePicker picker, Date date) {
        // Each date the wheel reports replaces the stored date, so confirm returns the most recent
        // one.
        selectedDate = date;
      }
    });

    datePicker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    datePicker.setCurtain(false);
    datePicker.setCurved(true);

    // The year, month and day labels use the same accent colour as the selected item text.
    datePicker.getTextViewYear().setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    datePicker.getTextViewMonth().setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
    datePicker.getTextViewDay().setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

    selectedDate = datePicker.getCurrentDate();
    setContentView(contentView);
  }

  public void setDate(Date date) {
    // date must not be null, because Calendar.setTime reads its time value at once.
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    // Calendar counts months from 0, so the +1 turns a March date, which reads as 2, into 3 for
    // the picker.
    datePicker.setYearAndMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    // The day is set after the year and month, so it lands in the month just shown.
    datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
    selectedDate = datePicker.getCurrentDate();
  }

  public void setListener(OnDateChosenListener listener) {
    this.listener = listener;
  }

  public interface OnDateChosenListener {

    void onCancel();

    /**
     * Receives the date held when confirm was tapped.
     */
    void onConfirm(Date date);
  }
}
