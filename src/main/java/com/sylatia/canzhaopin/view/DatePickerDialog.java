/*
 * Opens a date picker on today's date and passes the chosen day to a callback as "yyyy-MM-dd"
 * text, formatted by DateUtils.
 */
package com.sylatia.canzhaopin.view;

import android.content.Context;
import android.widget.DatePicker;

import com.sylatia.canzhaopin.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date picker opened on today that reports the chosen day as "yyyy-MM-dd".
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    /**
     * Calendar.MONTH is zero-based, as the platform picker expects, so it is passed on without
     * conversion.
     */
    private DatePickerDialog(Context context, OnDateSetListener listener, Calendar today) {
        super(context, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public static DatePickerDialog createDialog(Context context, final DatePickerResultCallBack callBack) {
        return new DatePickerDialog(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, and so is GregorianCalendar's: month 2, day 5
                // gives a date formatted as "-03-05".
                callBack.choose(DateUtils.getStringDateFromDate(new GregorianCalendar(year, month, dayOfMonth).getTime()));
            }
        }, Calendar.getInstance());
    }

    /**
     * Receives the chosen day already formatted.
     */
    public interface DatePickerResultCallBack {
        void choose(String str);
    }
}
