/*
 * Holds one child at a time: setView drops whatever is there and adds the new view. Its size is
 * the largest child's measured size within the parent's limits, and each visible child is
 * stretched to cover the whole container.
 */
package com.belnevex.hudongba.view.xrecylerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只容纳一个子 View 的容器，setView 换掉它；用来在不同的加载指示器之间切换。
 */
public class SimpleViewSwitcher extends ViewGroup {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        if (getChildCount() > 0) {
            // Removing first keeps at most one child; otherwise onLayout would stack the children
            // on top of each other.
            removeAllViews();
        }
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Coordinates are relative to this view, so the child spans from 0,0 to the
                // container's width and height.
                child.layout(0, 0, r - l, b - t);
            }
        }
    }
}
