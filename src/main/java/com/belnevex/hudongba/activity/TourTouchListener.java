/*
 * Sends every touch on the view to the activity's gestureDetector; its result decides whether the
 * event counts as consumed.
 */
package com.belnevex.hudongba.activity;

import android.view.MotionEvent;
import android.view.View;

class TourTouchListener implements View.OnTouchListener {
    final TabTourActivity activity;

    TourTouchListener(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
