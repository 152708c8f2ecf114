/*
 * A ScrollView that leaves touches on an inner list or grid to that child and reports vertical
 * scrolling to a listener. onInterceptTouchEvent declines any event that falls on screen inside
 * the list or grid, so that child keeps scrolling; otherwise ScrollView handles the event as
 * usual. Each change of the vertical offset runs notifyScrollEnd, which calls the
 * ScrollEdgeListener if one is set.
 */
package com.belnevex.hudongba.view.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private View scrollContent;
    private ScrollEdgeListener edgeListener;

    public interface ScrollEdgeListener {
        void onEdgeReached();
    }

    private ListView listView;
    private GridView gridView;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if ((listView != null && isTouchInside(listView, e)) || (gridView != null && isTouchInside(gridView, e))) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Raw coordinates and getLocationOnScreen share the screen origin, so nesting and this view's
     * scroll offset do not matter. Bounds are strict: with left 0 and width 100, x 50 is inside
     * but 0 and 100 are not.
     */
    private boolean isTouchInside(View v, MotionEvent e) {
        float x = e.getRawX();
        float y = e.getRawY();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int right = left + v.getWidth();
        int top = location[1];
        int bottom = top + v.getHeight();
        return left < x && x < right && top < y && y < bottom;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes that are only horizontal are ignored.
        if (t != oldt) {
            notifyScrollEnd();
        }
    }

    private void notifyScrollEnd() {
        // Bottom means the content height fits within scroll offset plus viewport: content 2000,
        // view 800 and scrollY 1200 give 2000 <= 2000. Both branches are empty, so the listener
        // below runs on every vertical change, at an edge or not.
        if (scrollContent != null
                && scrollContent.getMeasuredHeight() <= getScrollY()
                + getHeight()) {
            // 滑到底部
        } else if (getScrollY() == 0) {
            // 滑到顶部
        }
        if (edgeListener != null) {
            edgeListener.onEdgeReached();
        }
    }

}
