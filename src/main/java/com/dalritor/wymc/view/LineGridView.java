/*
 * Grid view that grows to the full height of its rows. After its cells are drawn, it strokes light
 * grey hairlines over them: a vertical line on the right edge of each cell that is not last in its
 * row, and a horizontal line under every cell.
 */
package com.dalritor.wymc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws thin lines between its cells.
 */
public class LineGridView extends GridView {
    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFE5E5E5);
    }

    /** Takes the height of all its rows, so the home page's ScrollView shows every cell. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec's 30-bit size field can hold,
        // so AT_MOST sets no practical limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        int column = getNumColumns();
        if (childCount == 0 || column <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View cell = getChildAt(i);
            // With 3 columns, cells 0 and 1 get a right-edge line and cell 2 does not, since (2 +
            // 1) % 3 is 0.
            if ((i + 1) % column != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
        }
    }
}
