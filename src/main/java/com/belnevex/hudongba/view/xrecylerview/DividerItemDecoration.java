/*
 * Spaces grid items by reserving a right and bottom gap in getItemOffsets and painting that gap in
 * onDraw. Both methods use the same last-column test, so the painted strips match the reserved
 * space.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * spanCount 列网格的分隔线：每格右边和下边留 dividerHeight，最后一列不留右边，画成 color 色。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final int spanCount;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int dividerHeight, int color, int spanCount) {
        this.dividerHeight = dividerHeight;
        // At least one column, so the modulo below never divides by zero.
        this.spanCount = Math.max(1, spanCount);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 columns, positions 2, 5 and 8 are last in their row; a position of -1, as for a
        // view being removed, counts as not last.
        boolean lastColumn = position >= 0 && (position % spanCount) == spanCount - 1;
        outRect.set(0, 0, lastColumn ? 0 : dividerHeight, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The box includes the child's margins, so the strips start where the reserved gap
            // begins.
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            int position = parent.getChildAdapterPosition(child);
            boolean lastColumn = position >= 0 && (position % spanCount) == spanCount - 1;
            int rightGap = lastColumn ? 0 : dividerHeight;
            // The bottom strip extends by the right gap, so the corner where the two gaps meet is
            // filled too.
            c.drawRect(left, bottom, right + rightGap, bottom + dividerHeight, paint);
            c.drawRect(right, top, right + rightGap, bottom, paint);
        }
    }
}
