/*
 * Year-and-month picker built on the platform date dialog. The constructor hides the calendar view
 * and the day field, and both the constructor and each date change rewrite the title from the year
 * and month.
 */
package com.dalritor.wymc.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date picker that asks only for the year and month: the day spinner is hidden and the title
 * shows "yyyy-MM".
 */
public class YMDatePickerDialog extends DatePickerDialog {

    public YMDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                              int dayOfMonth) {
        super(context, AlertDialog.THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
        DatePicker datePicker = getDatePicker();
        datePicker.setCalendarViewShown(false);
        // The day field is looked up by its framework id name; getIdentifier gives 0 when there is
        // none, and then nothing is hidden.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View daySpinner = dayId == 0 ? null : datePicker.findViewById(dayId);
        if (daySpinner != null) {
            daySpinner.setVisibility(View.GONE);
        }
        setYearMonthTitle(year, monthOfYear);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        setYearMonthTitle(year, month);
    }

    private void setYearMonthTitle(int year, int monthOfYear) {
        // monthOfYear counts from 0, so month 0 becomes "01" and month 11 becomes "12".
        setTitle(year + "-" + String.format("%02d", monthOfYear + 1));
    }
}
