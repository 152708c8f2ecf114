/*
 * Touch listener that stops the view's ancestors from intercepting the gesture from press through
 * moves and allows interception again on release. This lets a scrollable child scroll inside a
 * scrolling parent.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class NotificationSettingScrollListener implements View.OnTouchListener {
    final NotificationSettingActivity activity;

    NotificationSettingScrollListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The request goes up through every ancestor, not just the direct parent.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event to the view's own touch handling, so scrolling and
        // clicks still work.
        return false;
    }

}
