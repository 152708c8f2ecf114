/*
 * Touch listener that hands each event to the HorizontalListView's gestureDetector and returns its
 * result as whether the event was consumed.
 */
package com.belnevex.pro.hudongba.utils;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.listView.gestureDetector.onTouchEvent(event);
    }
}
