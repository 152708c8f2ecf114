/*
 * Asks the parent view not to intercept touch events on press and allows interception again on
 * release. This lets a child inside a scrolling container keep the gesture.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.MotionEvent;
import android.view.View;

class DisallowInterceptTouchListener implements View.OnTouchListener {
    final TextEditAdapter editAdapter;

    DisallowInterceptTouchListener(TextEditAdapter editAdapter) {
        this.editAdapter = editAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //按下
            v.getParent().requestDisallowInterceptTouchEvent(true);

        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            //抬起
            v.getParent().requestDisallowInterceptTouchEvent(false);

        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
