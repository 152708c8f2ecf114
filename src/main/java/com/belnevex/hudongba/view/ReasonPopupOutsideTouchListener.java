/*
 * Lets a press above ReasonSelectPopup3's menu panel start its exit animation; all touches on the
 * content view are consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class ReasonPopupOutsideTouchListener implements View.OnTouchListener {
    final ReasonSelectPopup3 popup;

    ReasonPopupOutsideTouchListener(ReasonSelectPopup3 popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The panel's top is measured from its parent, and the touch y from the content view this
        // listener is set on.
        int height = popup.contentView.findViewById(R.id.layout_pop_menu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                popup.startExitAnimation();
            }
        }
        return true;
    }
}
