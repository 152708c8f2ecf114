/*
 * Reserves gaps around each grid cell in getItemOffsets and paints them in onDraw, splitting each
 * row's gaps so every column gets the same share. The column count is read from the layout manager
 * on each call, and any manager other than GridLayoutManager counts as one column.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格各格之间留 dividerWidth 宽的 color 色间隔；includeEdge 为 true 时四周也留。
 * 每格左右的间隔按列平分，各列一样宽。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final boolean includeEdge;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int dividerWidth, int color, boolean includeEdge) {
        this.dividerWidth = dividerWidth;
        this.includeEdge = includeEdge;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position get no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        if (includeEdge) {
            // With edges: width 12 and 3 columns give left/right gaps of 12/4, 8/8 and 4/12, which
            // is 16 px per column.
            outRect.left = dividerWidth - column * dividerWidth / spanCount;
            outRect.right = (column + 1) * dividerWidth / spanCount;
            // Only the first row gets a top gap, and every row gets a bottom gap.
            outRect.top = position < spanCount ? dividerWidth : 0;
            outRect.bottom = dividerWidth;
        } else {
            // Without edges the gaps are 0/8, 4/4 and 8/0, which is 8 px per column. Every row
            // except the first gets a top gap, and no bottom gap is set here.
            outRect.left = column * dividerWidth / spanCount;
            outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
            outRect.top = position >= spanCount ? dividerWidth : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            // Fills the four bands between the decorated bounds and the child's own bounds, which
            // is the space the offsets reserved.
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
