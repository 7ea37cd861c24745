/*
 * The grid is painted on this view's own canvas, without child views. Cells fill the largest
 * centred square, each ring's radius is 30% of a cell, and hit testing and drawing share the same
 * centre formulas. Touch events build the ordered chosen list, onDraw reads it together with
 * touching and answer to pick colours, and reset clears it. Copies are used for the stored answer
 * and for the list handed to the listener.
 */
package com.dalritor.wymc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock. A finger drawn through the cells selects them in order; the cell ids are 0 to
 * 8, row by row. When the finger lifts, the drawn ids go to onGestureComplete; checkAnswer then
 * compares them with the answer given by setAnswer. A draw that does not match is shown in red
 * until the next touch or reset. Wrong tries are counted by the caller, so this view never calls
 * onUnmatchedExceedBoundary.
 */
public class GestureLockViewGroup extends RelativeLayout {
    private static final int COUNT = 3;
    private static final int COLOR_NORMAL = 0xFFBBBBBB;
    private static final int COLOR_SELECTED = 0xFF2A9FF6;
    private static final int COLOR_WRONG = 0xFFE92525;

    /**
     * Cell ids in the order the finger reached them, each id at most once.
     */
    private final List<Integer> chosen = new ArrayList<Integer>();
    /**
     * Own copy of the expected ids, or null when unset; while it is null, no draw is ever shown as
     * wrong.
     */
    private List<Integer> answer;
    private OnGestureLockViewListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True from ACTION_DOWN until UP or CANCEL. While it is true, the line to the finger is drawn
     * and the wrong colour is held back.
     */
    private boolean touching;
    private float touchX, touchY;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the grid draw.
        setWillNotDraw(false);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    public void setAnswer(List<Integer> answer) {
        this.answer = answer == null ? null : new ArrayList<Integer>(answer);
    }

    public boolean checkAnswer() {
        // List.equals compares length and order, so [0,1,2] matches only [0,1,2], not [2,1,0].
        return answer != null && answer.equals(chosen);
    }

    public void reset() {
        chosen.clear();
        touching = false;
        invalidate();
    }

    private float cellSize() {
        // The shorter side split into three: a 300x450 view gets cells of 100.
        return Math.min(getWidth(), getHeight()) / (float) COUNT;
    }

    private float centerX(int id) {
        // The first term centres the grid. In a 300x450 view the x offset is 0 and the y offset
        // (450 - 300) / 2 = 75. Id 5 is column 2, row 1, with centre (250, 225).
        return (getWidth() - cellSize() * COUNT) / 2f + (id % COUNT + 0.5f) * cellSize();
    }

    private float centerY(int id) {
        return (getHeight() - cellSize() * COUNT) / 2f + (id / COUNT + 0.5f) * cellSize();
    }

    private float radius() {
        // A hit must land within 30 px of a 100 px cell's centre, which leaves gaps where the
        // finger can pass between cells without selecting them.
        return cellSize() * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty draw, which also clears a red wrong result.
                reset();
                touching = true;
                selectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A draw that hit no cell is not reported; CANCEL reports just as UP does.
                if (!chosen.isEmpty() && listener != null) {
                    // The listener gets a copy, so it can keep the list after the next touch
                    // clears chosen.
                    listener.onGestureComplete(new ArrayList<Integer>(chosen));
                }
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true;
    }

    /**
     * Adds the first unchosen cell whose ring contains the point, then stops. Cells lying between
     * two chosen ones are not filled in, so a fast move that sends no event inside a ring skips
     * that cell.
     */
    private void selectAt(float x, float y) {
        float r = radius();
        for (int id = 0; id < COUNT * COUNT; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            if (dx * dx + dy * dy <= r * r && !chosen.contains(id)) {
                chosen.add(id);
                if (listener != null) {
                    listener.onBlockSelected(id);
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        // Red only after the finger lifts, with an answer set, something drawn and no match;
        // during a draw the colour stays blue.
        int lineColor = !touching && answer != null && !chosen.isEmpty() && !checkAnswer()
                ? COLOR_WRONG : COLOR_SELECTED;
        // Stroke width scales with the ring: a 30 px radius gives 3.75 px lines.
        paint.setStrokeWidth(r / 8f);
        for (int id = 0; id < COUNT * COUNT; id++) {
            boolean selected = chosen.contains(id);
            paint.setColor(selected ? lineColor : COLOR_NORMAL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(id), centerY(id), r, paint);
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(id), centerY(id), r / 3f, paint);
            }
        }
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        // Joins the centres of consecutive chosen cells in order.
        for (int i = 1; i < chosen.size(); i++) {
            canvas.drawLine(centerX(chosen.get(i - 1)), centerY(chosen.get(i - 1)),
                    centerX(chosen.get(i)), centerY(chosen.get(i)), paint);
        }
        // While touching, a line follows the finger from the last chosen cell.
        if (touching && !chosen.isEmpty()) {
            int last = chosen.get(chosen.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureComplete(List<Integer> pwd);

        void onUnmatchedExceedBoundary();
    }
}
