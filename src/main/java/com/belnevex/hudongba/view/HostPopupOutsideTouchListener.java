/*
 * For ReasonSelectPopup2's content view, a press above its menu panel calls hideMenu on the owner,
 * and every touch is reported as consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class HostPopupOutsideTouchListener implements View.OnTouchListener {
    final ReasonSelectPopup2 owner;

    HostPopupOutsideTouchListener(ReasonSelectPopup2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Needs owner.contentView inflated before any touch arrives.
        int height = owner.contentView.findViewById(R.id.layout_pop_menu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                owner.hideMenu();
            }
        }
        return true;
    }
}
