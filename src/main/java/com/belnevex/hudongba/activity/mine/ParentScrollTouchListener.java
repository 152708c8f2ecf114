/*
 * Lets a view inside a scrolling parent keep its own drag gestures: on down and move it asks the
 * parent not to intercept the touch stream, and on up it allows interception again.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class ParentScrollTouchListener implements View.OnTouchListener {
    final MsgWriteNewActivity activity;

    ParentScrollTouchListener(MsgWriteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下和移动时禁止父控件拦截触摸事件，抬起时恢复
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
