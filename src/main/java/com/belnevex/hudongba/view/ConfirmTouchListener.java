/*
 * Closes the confirm popup when a press lands above its menu. On ACTION_DOWN the touch y is
 * compared with the menu's top: with top 900, y 400 calls hideMenu and y 950 does nothing. Every
 * touch is consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class ConfirmTouchListener implements View.OnTouchListener {

    final ConfirmPopupWindow owner;

    ConfirmTouchListener(ConfirmPopupWindow confirmPopupWindow) {
        owner = confirmPopupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
