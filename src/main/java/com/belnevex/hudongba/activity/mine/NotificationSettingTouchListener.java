/*
 * Same touch handling as NotificationSettingScrollListener: interception by ancestors is blocked
 * on press and move and allowed again on release, so a nested scrollable view keeps the gesture.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class NotificationSettingTouchListener implements View.OnTouchListener {
    final NotificationSettingActivity activity;

    NotificationSettingTouchListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false does not consume the event, so the view still handles it normally after
        // the flag is set.
        return false;
    }
}
