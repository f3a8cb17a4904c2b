/* Stand-in for WheelPicker (com.aigestudio.wheelpicker): year (1000-3000), month and day wheels, each followed by a
 * label; the day wheel follows the month's length. A wheel settled by touch calls the OnDateSelectedListener with the
 * date shown (midnight); setting the date from code calls no listener. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    private static final int YEAR_START = 1000;
    private static final int YEAR_END = 3000;

    private final WheelPicker mPickerYear;
    private final WheelPicker mPickerMonth;
    private final WheelPicker mPickerDay;
    private final TextView mTVYear;
    private final TextView mTVMonth;
    private final TextView mTVDay;
    private int mYear;
    private int mMonth;
    private int mDay;
    private OnDateSelectedListener mListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPickerYear = wheel(context, range(YEAR_START, YEAR_END));
        mTVYear = label(context, "年");
        mPickerMonth = wheel(context, range(1, 12));
        mTVMonth = label(context, "月");
        mPickerDay = wheel(context, null);
        mTVDay = label(context, "日");
        Calendar today = Calendar.getInstance();
        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    private WheelPicker wheel(Context context, List<Integer> data) {
        WheelPicker picker = new WheelPicker(context);
        picker.setData(data);
        picker.setOnItemSelectedListener(this);
        addView(picker);
        return picker;
    }

    private TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        addView(label);
        return label;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** Refills the day wheel with the days of mYear/mMonth, keeping mDay where it still exists. */
    private void updateDays() {
        int days = new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay = Math.max(1, Math.min(mDay, days));
        mPickerDay.setData(range(1, days));
        mPickerDay.setSelectedItemPosition(mDay - 1);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker == mPickerYear) {
            mYear = (Integer) data;
            updateDays();
        } else if (picker == mPickerMonth) {
            mMonth = (Integer) data;
            updateDays();
        } else {
            mDay = (Integer) data;
        }
        if (mListener != null) {
            mListener.onDateSelected(this, getCurrentDate());
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public Date getCurrentDate() {
        return new GregorianCalendar(mYear, mMonth - 1, mDay).getTime();
    }

    public void setYearAndMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mPickerYear.setSelectedItemPosition(year - YEAR_START);
        mPickerMonth.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mDay = day;
        updateDays();
    }

    public void setSelectedItemTextColor(int color) {
        mPickerYear.setSelectedItemTextColor(color);
        mPickerMonth.setSelectedItemTextColor(color);
        mPickerDay.setSelectedItemTextColor(color);
    }

    public void setCurtain(boolean hasCurtain) {
        mPickerYear.setCurtain(hasCurtain);
        mPickerMonth.setCurtain(hasCurtain);
        mPickerDay.setCurtain(hasCurtain);
    }

    public void setCurved(boolean isCurved) {
        mPickerYear.setCurved(isCurved);
        mPickerMonth.setCurved(isCurved);
        mPickerDay.setCurved(isCurved);
    }

    public TextView getTextViewYear() {
        return mTVYear;
    }

    public TextView getTextViewMonth() {
        return mTVMonth;
    }

    public TextView getTextViewDay() {
        return mTVDay;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }
}
