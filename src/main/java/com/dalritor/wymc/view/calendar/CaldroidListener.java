package com.dalritor.wymc.view.calendar;

import android.view.View;

import java.util.Date;

/**
 * Told of what happens in a CaldroidFragment. Only onSelectDate must be given.
 */
public abstract class CaldroidListener {

    /**
     * A date cell was tapped; date is that day at 00:00.
     */
    public abstract void onSelectDate(Date date, View view);

    /**
     * The shown month changed; month counts from 1.
     */
    public void onChangeMonth(int month, int year) {
    }

    public void onLongClickDate(Date date, View view) {
    }

    /**
     * The calendar views have been made.
     */
    public void onCaldroidViewCreated() {
    }
}
