/*
 * ScrollView that takes over a gesture only when it moves more vertically than horizontally.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖直方向滑动的 ScrollView：横向滑动留给里面的控件（如横向滚动的广告位）。
 */
public class VerticalScrollView extends ScrollView {

    private float downX;
    private float downY;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // super still sees the down so it records the start point it scrolls from, but the
                // down is never intercepted, so children receive the gesture.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Moves at least as wide as they are tall are never intercepted and super is not
                // asked; taller moves also need super's own drag threshold.
                return dy > dx && super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }
}
