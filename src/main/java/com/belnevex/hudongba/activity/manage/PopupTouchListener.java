/*
 * On ACTION_DOWN, compares the touch x with the root width minus the width of layout_pop_menu; a
 * press left of that panel starts the hide animation. It returns true for every event it receives.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class PopupTouchListener implements View.OnTouchListener {
    final PartyFilterPopup popup;

    PopupTouchListener(PartyFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int popWidth = popup.contentView.findViewById(R.id.layout_pop_menu)
                .getWidth();
        int left = popup.contentView.getWidth() - popWidth;
        int touchX = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchX < left) {
                popup.hideWithAnimation();
            }
        }
        return true;
    }

}
