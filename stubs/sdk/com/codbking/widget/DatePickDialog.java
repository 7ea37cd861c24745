// Stand-in for the codbking PickTime library's DatePickDialog (not served by any registry): a
// Dialog with year/month/day/hour/minute pickers starting at the current time, a title, a message
// line showing the picked date in the set format, and 取消/确定 buttons; 确定 reports the picked
// date to OnSureLisener, each change goes to OnChangeLisener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final int currentYear;
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar now = Calendar.getInstance();
        currentYear = now.get(Calendar.YEAR);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = addPicker(context, pickers, currentYear, currentYear, currentYear);
        monthPicker = addPicker(context, pickers, 1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = addPicker(context, pickers, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        hourPicker = addPicker(context, pickers, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minutePicker = addPicker(context, pickers, 0, 59, now.get(Calendar.MINUTE));
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        showMessage();
    }

    private NumberPicker addPicker(Context context, LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                onPickerChanged();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The years offered run from this year minus yearLimit to this year plus yearLimit. */
    public void setYearLimt(int yearLimit) {
        yearPicker.setMinValue(currentYear - yearLimit);
        yearPicker.setMaxValue(currentYear + yearLimit);
        yearPicker.setValue(currentYear);
        onPickerChanged();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * This stub stores the type but never reads it, so all five pickers always show. In the
     * PickTime library, the DateType decides which of the year, month, day, hour and minute wheels
     * the dialog shows.
     */
    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
        showMessage();
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private void onPickerChanged() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        showMessage();
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(getSelectDate());
        }
    }

    private void showMessage() {
        messageView.setText(new SimpleDateFormat(messageFormat).format(getSelectDate()));
    }

    private Date getSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                hourPicker.getValue(), minutePicker.getValue(), 0);
        return calendar.getTime();
    }
}
