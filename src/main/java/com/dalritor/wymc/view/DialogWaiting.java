/*
 * A title-less Dialog whose content is built in the constructor: a vertical panel with a spinner
 * above white text, on a rounded dark background over a transparent window. build and show are
 * factory shortcuts. The caller keeps the returned instance in order to dismiss it.
 */
package com.dalritor.wymc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框: a spinner with "加载中..." on a dark rounded panel, built in code.
 */
public class DialogWaiting extends Dialog {

    public DialogWaiting(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView below; Android throws if features
        // are requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp of padding around the panel, and half of that between the spinner and the text.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Without a transparent window background, the default dialog frame would show around the
        // rounded panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 创建但不显示
     */
    public static DialogWaiting build(Context context) {
        return new DialogWaiting(context);
    }

    /**
     * 创建并显示
     */
    public static DialogWaiting show(Context context) {
        DialogWaiting waiting = new DialogWaiting(context);
        // Dialog.show must run on the UI thread with a context whose activity is still alive.
        waiting.show();
        return waiting;
    }
}
