/*
 * Builds its whole view in code: a header with previous and next arrows around the month title, a
 * Sunday-first weekday row and 42 date cells. The month and year fields hold the shown month,
 * counting from 1. changeMonth moves them, and refreshView refills the title and the cells,
 * tagging each cell with its Date. One shared click listener and one long-click listener read that
 * tag and pass it to the CaldroidListener, which also hears of month changes and of the view being
 * made.
 */
package com.dalritor.wymc.view.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar, usually shown as a dialog. Arguments "month" (1-12) and "year" choose the first
 * month shown, today's month by default. The arrows change the month; a tapped date goes to the
 * CaldroidListener.
 */
public class CaldroidFragment extends DialogFragment {
    /**
     * Sunday first, to match refreshView, which starts each grid on a Sunday.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private CaldroidListener caldroidListener;
    private int month;
    private int year;
    private TextView monthTitle;
    /**
     * Six rows of seven always cover a month: at most 6 leading days plus 31 days need 37 cells.
     */
    private final TextView[] dateCells = new TextView[42];

    public void setCaldroidListener(CaldroidListener caldroidListener) {
        this.caldroidListener = caldroidListener;
    }

    /**
     * Takes the calendar arguments saved in savedInstanceState under key and dismisses a dialog
     * still shown under dialogTag, so this fragment can be shown in its place.
     */
    public void restoreDialogStatesFromKey(FragmentManager manager, Bundle savedInstanceState,
                                           String key, String dialogTag) {
        // savedInstanceState must not be null; a missing key leaves the current arguments in
        // place.
        Bundle savedState = savedInstanceState.getBundle(key);
        if (savedState != null) {
            setArguments(savedState);
        }
        Fragment existing = manager.findFragmentByTag(dialogTag);
        // instanceof is false for null, so when no fragment has the tag nothing is dismissed.
        if (existing instanceof DialogFragment) {
            ((DialogFragment) existing).dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded rather than shown as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments();
        // Calendar.MONTH counts from 0, so 1 is added to keep the field in 1 to 12.
        month = args != null ? args.getInt("month", today.get(Calendar.MONTH) + 1) : today.get(Calendar.MONTH) + 1;
        year = args != null ? args.getInt("year", today.get(Calendar.YEAR)) : today.get(Calendar.YEAR);

        float density = getResources().getDisplayMetrics().density;
        int cellHeight = (int) (40 * density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(getActivity());
        TextView prev = createCell("<", cellHeight);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        monthTitle = createCell("", cellHeight);
        TextView next = createCell(">", cellHeight);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        // The arrows take one seventh of the width each and the title five sevenths.
        header.addView(prev, new LinearLayout.LayoutParams(0, cellHeight, 1));
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, cellHeight, 5));
        header.addView(next, new LinearLayout.LayoutParams(0, cellHeight, 1));
        root.addView(header);

        LinearLayout weekRow = new LinearLayout(getActivity());
        for (String weekDay : WEEK_DAYS) {
            TextView cell = createCell(weekDay, cellHeight);
            cell.setTextColor(Color.GRAY);
            weekRow.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
        }
        root.addView(weekRow);

        View.OnClickListener dateClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caldroidListener != null) {
                    caldroidListener.onSelectDate((Date) v.getTag(), v);
                }
            }
        };
        View.OnLongClickListener dateLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (caldroidListener != null) {
                    caldroidListener.onLongClickDate((Date) v.getTag(), v);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        };
        for (int row = 0; row < 6; row++) {
            LinearLayout rowLayout = new LinearLayout(getActivity());
            for (int column = 0; column < 7; column++) {
                TextView cell = createCell("", cellHeight);
                cell.setOnClickListener(dateClick);
                cell.setOnLongClickListener(dateLongClick);
                // Cells are stored row by row, the order in which refreshView fills them.
                dateCells[row * 7 + column] = cell;
                rowLayout.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
            }
            root.addView(rowLayout);
        }
        // Must run after monthTitle and the cells exist, since refreshView writes to them.
        refreshView();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so the listener sees the fully built views.
        if (caldroidListener != null) {
            caldroidListener.onCaldroidViewCreated();
        }
    }

    private TextView createCell(String text, int height) {
        TextView cell = new TextView(getActivity());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cell.setTextColor(Color.BLACK);
        cell.setMinHeight(height);
        return cell;
    }

    private void changeMonth(int step) {
        Calendar calendar = Calendar.getInstance();
        // Clearing and setting day 1 gives a date every month has, so the month step never spills
        // over; month 1 with step -1 gives month 12 of the year before.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, step);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        refreshView();
        if (caldroidListener != null) {
            caldroidListener.onChangeMonth(month, year);
        }
    }

    /**
     * Fills the 6 x 7 cells from the Sunday on or before the first of the month; days of other
     * months are grey and today is blue.
     */
    private void refreshView() {
        monthTitle.setText(year + "年" + month + "月");
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        // Calendar.SUNDAY is 1. If the first falls on a Wednesday (4), this goes back 3 days; if
        // it is a Sunday, the date stays.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (TextView cell : dateCells) {
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // The calendar was cleared before set, so each tag is that day at 00:00 local time.
            cell.setTag(day.getTime());
            // Year and day of year together match exactly one day.
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                cell.setTextColor(0xFF2A9FF6);
            } else {
                cell.setTextColor(day.get(Calendar.MONTH) == month - 1 ? Color.BLACK : Color.LTGRAY);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
