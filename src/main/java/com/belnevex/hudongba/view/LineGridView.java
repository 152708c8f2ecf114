/*
 * A GridView that measures to the full height of its content and draws 2-pixel divider lines
 * between cells after its children are drawn.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.belnevex.hudongba.R;

/**
 * @描述 在GridView的基础上修改为高度随内容展开，并在显示的时候绘制格子之间的线
 */

public class LineGridView extends GridView {

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the grid measure every row, so it can sit
        // inside a scrolling parent without scrolling itself; shifting right by 2 keeps the value
        // inside the spec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View localView = getChildAt(0);
        if (localView == null || localView.getWidth() == 0) {
            return;
        }
        // The column count is inferred from the first child's width; a missing or zero-width first
        // child skips all lines.
        int columns = getWidth() / localView.getWidth();
        int childCount = getChildCount();
        Paint localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setStrokeWidth(2);
        localPaint.setColor(getContext().getResources().getColor(R.color.hdb_color_13));
        for (int index = 0; index < childCount; index++) {
            View cellView = getChildAt(index);
            // Cells ending a row get only a bottom line, cells in an incomplete last row get only
            // a right line, and all others get both. Example: with 7 cells in 3 columns, cells 3
            // and 6 get bottoms, cell 7 a right line, and the rest both.
            if ((index + 1) % columns == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
            } else if ((index + 1) > (childCount - (childCount % columns))) {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
            }
        }

        // An incomplete last row gets one right-hand line per missing cell, stepping one cell
        // width further right from the last cell each time; with 7 cells in 3 columns that is two
        // lines.
        if (childCount % columns != 0) {
            for (int index = 0; index < (columns - childCount % columns); index++) {
                View lastView = getChildAt(childCount - 1);
                canvas.drawLine(lastView.getRight() + lastView.getWidth() * index, lastView.getTop(), lastView.getRight() + lastView.getWidth() * index, lastView.getBottom(), localPaint);
            }
        }
    }
}
