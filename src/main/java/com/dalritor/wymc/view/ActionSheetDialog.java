/*
 * Builds a bottom sheet in code. builder creates the item column, a separate cancel row and a
 * full-width Dialog pinned to the bottom edge. addSheetItem then appends rows, with a divider
 * before every row but the first. builder must be called before any other method, because
 * setCancelable, setCanceledOnTouchOutside, addSheetItem and show use the dialog and layout it
 * creates. Every row, cancel included, dismisses the dialog when tapped.
 */
package com.dalritor.wymc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of choices sliding up from the bottom of the screen, with a cancel row under them.
 * Usage: new ActionSheetDialog(context).builder().addSheetItem(...).show().
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout sheetLayout;
    /**
     * Number of items added so far; it gives each new row its index and decides whether a divider
     * goes before it.
     */
    private int itemCount;
    /**
     * Screen density, used to turn dp sizes into pixels.
     */
    private final float density;

    public ActionSheetDialog(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 8 dp around the whole sheet and between the items and the cancel row; at density 2 this
        // is 16 px.
        int margin = (int) (8 * density);
        root.setPadding(margin, margin, margin, margin);

        sheetLayout = new LinearLayout(context);
        sheetLayout.setOrientation(LinearLayout.VERTICAL);
        sheetLayout.setBackgroundColor(Color.WHITE);
        root.addView(sheetLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cancel row goes into root rather than sheetLayout, so it sits apart below the items
        // and takes no index.
        TextView cancel = createItem("取消", Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned further down in this method, and a click can only arrive
                // after it is shown.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background lets the root padding show as a gap around the white
        // panels instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity with x and y of 0 pins the sheet to the bottom edge, and MATCH_PARENT
        // width lets it span the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Adds a row; which in the listener is the row's index, counted from 0.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // Post-increment gives the first item 0 and no divider. Each later item gets the next
        // index and a line above it.
        final int which = itemCount++;
        if (which > 0) {
            View line = new View(context);
            line.setBackgroundColor(0xFFDDDDDD);
            // The divider is 1 px high, not scaled by density.
            sheetLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = createItem(strItem, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs; with a null listener the tap only
                // closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        sheetLayout.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createItem(String text, int textColor) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(textColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        // Each row is at least 48 dp tall.
        item.setMinHeight((int) (48 * density));
        return item;
    }

    public enum SheetItemColor {
        /**
         * ARGB value passed straight to setTextColor.
         */
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
