// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.TimePickerView): picks a day with the
// platform DatePickerDialog, limited to the year range, and hands the chosen date (at midnight) to
// the listener.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private OnTimeSelectListener listener;
    private int startYear = 1900;
    private int endYear = 2100;
    private Date time = new Date();

    /** YEAR_MONTH_DAY, the one type, is what the date picker picks. */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Years offered, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** The date shown first. */
    public void setTime(Date date) {
        this.time = date == null ? new Date() : date;
    }

    /** Shows the picker; the view only tells where it was asked from. */
    public void show(View anchor) {
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(endYear, Calendar.DECEMBER, 31);
        Calendar initial = Calendar.getInstance();
        initial.setTime(time);
        if (initial.before(min)) initial = min;
        if (initial.after(max)) initial = max;

        DatePickerDialog dialog = new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, day);
            if (listener != null) listener.onTimeSelect(chosen.getTime());
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }
}
