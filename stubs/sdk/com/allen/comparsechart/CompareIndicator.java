// Stand-in for the comparsechart library's CompareIndicator (not served by any registry): a bar
// split between the agree share (left, blue) and the refuse share (right, red), each part labelled
// with its count; grey when both counts are 0.
package com.allen.comparsechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CompareIndicator extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int agreeCount;
    private int refuseCount;

    public CompareIndicator(Context context) {
        this(context, null);
    }

    public CompareIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void updateView(int agreeCount, int refuseCount) {
        this.agreeCount = agreeCount;
        this.refuseCount = refuseCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float left = getPaddingLeft();
        int total = agreeCount + refuseCount;
        if (total <= 0) {
            barPaint.setColor(Color.LTGRAY);
            canvas.drawRect(left, top, left + width, bottom, barPaint);
            return;
        }
        float split = left + width * (float) agreeCount / total;
        barPaint.setColor(Color.rgb(0x3d, 0x8b, 0xf7));
        canvas.drawRect(left, top, split, bottom, barPaint);
        barPaint.setColor(Color.rgb(0xfe, 0x46, 0x36));
        canvas.drawRect(split, top, left + width, bottom, barPaint);
        float baseline = (top + bottom - textPaint.ascent() - textPaint.descent()) / 2;
        float margin = textPaint.getTextSize() / 2;
        if (agreeCount > 0) {
            canvas.drawText(String.valueOf(agreeCount), left + margin, baseline, textPaint);
        }
        if (refuseCount > 0) {
            String refuseText = String.valueOf(refuseCount);
            canvas.drawText(refuseText, left + width - margin - textPaint.measureText(refuseText), baseline, textPaint);
        }
    }
}
