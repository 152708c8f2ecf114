/*
 * ViewPager that decides for each touch gesture whether its scrolling parent may intercept, based
 * on the gesture's dominant direction.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在可滚动父控件里的 ViewPager：横向滑动时请父控件不要拦截，竖向滑动时交还给父控件。
 */
public class ConflictViewPager extends ViewPager {

    private float downX;
    private float downY;

    public ConflictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking the parent from the first touch makes sure the pager receives the moves
                // it needs to judge direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Ties go to the pager: a move of 10 across and 4 down keeps the parent out; 4
                // across and 10 down lets it take over.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            default:
                // Up, cancel and secondary-pointer actions, which getAction reports with pointer
                // bits, all release the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
