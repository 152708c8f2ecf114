/*
 * Touch listener that stops the item form's scroll view from intercepting a gesture while it is in
 * progress. It lets the scroll view intercept again when the finger lifts.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.MotionEvent;
import android.view.View;

class ScrollLockTouchListener implements View.OnTouchListener {

    final JoinOptionFormItemActivity activity;

    ScrollLockTouchListener(JoinOptionFormItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.contentScroll.requestDisallowInterceptTouchEvent(false);
        } else {
            activity.contentScroll.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event to the touched view's own handling.
        return false;
    }
}
