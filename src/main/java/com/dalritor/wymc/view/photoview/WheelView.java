/*
 * Scroll view whose single column holds one fixed-height row per item plus offset blank rows at
 * each end. It is measured to show 2 * offset + 1 rows, so the item at scrollY = index *
 * itemHeight sits in the middle row. Each scroll change recolours the nearest row and restarts a
 * 50 ms settle task. Once touch and scrolling stop, that task snaps to the nearest row and reports
 * the pick. setSeletion defers its scroll to the next layout through scrollPending.
 */
package com.dalritor.wymc.view.photoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. It shows the picked item in the middle with offset items above and
 * below it, snaps to the nearest item when scrolling stops and tells the OnWheelViewListener
 * when the picked item changes or the user lets go of the wheel.
 */
public class WheelView extends ScrollView {
    private final LinearLayout views;
    private final List<String> items = new ArrayList<String>();
    /**
     * Number of blank rows above and below the items, and of rows shown on each side of the middle
     * one.
     */
    private int offset = 1;
    private int selectedIndex = 0;
    private final int itemHeight;
    private boolean touching;
    /**
     * touching blocks settling while a finger is down. released forces one report after a let-go
     * even if the index is unchanged. scrollPending blocks settling until onLayout has applied the
     * scroll from setSeletion.
     */
    private boolean released;
    private boolean scrollPending;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            if (touching || scrollPending || items.isEmpty()) {
                return;
            }
            int index = nearestIndex();
            // Snap first and report later, since the snap's own scroll change posts the task
            // again. Item height 120 and scroll 190 give index 2 and a snap to 240.
            if (getScrollY() != index * itemHeight) {
                scrollTo(0, index * itemHeight);
                return;
            }
            if (index != selectedIndex || released) {
                released = false;
                selectedIndex = index;
                if (onWheelViewListener != null) {
                    onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        refreshViews();
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        refreshViews();
    }

    /**
     * Shows the item at position without telling the listener.
     */
    public void setSeletion(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        scrollPending = true;
        scrollTo(0, position * itemHeight);
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void refreshViews() {
        views.removeAllViews();
        // 3 items with offset 1 make 5 rows (blank, three items, blank), so the first and last
        // item can reach the middle.
        for (int i = 0; i < items.size() + offset * 2; i++) {
            TextView tv = new TextView(getContext());
            int index = i - offset;
            tv.setText(index >= 0 && index < items.size() ? items.get(index) : "");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshColors(selectedIndex);
        requestLayout();
    }

    private int nearestIndex() {
        // Adding half a row rounds to the nearest row; the clamp keeps the index inside the list.
        int index = (getScrollY() + itemHeight / 2) / itemHeight;
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private void refreshColors(int index) {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == index ? 0xFF0288CE : Color.GRAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offset 1 gives an exact height of 3 rows.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            // ScrollView clamps scrollTo to the laid-out content, so the scroll made in
            // setSeletion before layout can be cut short and is repeated here.
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors(nearestIndex());
        removeCallbacks(settleTask);
        // Each scroll change pushes the settle task back 50 ms, so it runs only once scrolling,
        // fling included, has stopped.
        postDelayed(settleTask, 50);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            released = true;
            removeCallbacks(settleTask);
            // A release also schedules settling, so letting go without any scroll still reports
            // the pick.
            postDelayed(settleTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Told the index in the list given to setItems and the text of the newly picked item.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
