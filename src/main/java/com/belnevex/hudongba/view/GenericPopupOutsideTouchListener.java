/*
 * Starts the owner's exit animation when a press lands above the menu panel of its full-screen
 * content view; every touch event is consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class GenericPopupOutsideTouchListener implements View.OnTouchListener {
    final GenericWheelPopup owner;

    GenericPopupOutsideTouchListener(GenericWheelPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // getTop is measured from the panel's parent, while event.getY is measured from the
        // touched content view.
        int height = owner.contentView.findViewById(R.id.layout_pop_menu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                owner.startExitAnimation();
            }
        }
        return true;
    }
}
