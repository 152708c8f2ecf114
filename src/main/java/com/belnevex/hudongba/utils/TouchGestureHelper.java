/*
 * Turns a page's touch events into a rightward drag of its decor view. DOWN records the start x
 * and MOVE shifts the view by the offset. UP or CANCEL either finishes the activity or animates
 * the view back.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 锁屏页的右滑手势：手指向右拖动时页面跟着移动，松手时拖过屏幕宽度的三分之一就关闭页面，
 * 否则弹回原位。
 */
public class TouchGestureHelper {
    private final Activity activity;
    private float downX;
    private boolean dragging;

    public TouchGestureHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 处理页面收到的触摸事件；返回 true 表示事件被右滑手势消费。
     */
    public boolean handleTouchEvent(MotionEvent event) {
        View content = activity.getWindow().getDecorView();
        // The offset is measured from the last DOWN; on DOWN itself this value is not used.
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only a rightward offset moves the view. Once dragging has started, a move back
                // left of the start keeps the last shift and is still consumed.
                if (dx > 0) {
                    dragging = true;
                    content.setTranslationX(dx);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Only UP can close the page, while CANCEL always springs back. For example, a
                // width of 1080 needs an offset above 360.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                    activity.finish();
                } else {
                    content.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                return dragging;
        }
    }
}
