/*
 * Closes RefundDaysPopup when a press starts above its menu. On ACTION_DOWN, a y smaller than the
 * menu layout's top runs the exit animation without a confirm, so no days are sent. Every touch is
 * consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class RefundDaysTouchListener implements View.OnTouchListener {

    final RefundDaysPopup popup;

    RefundDaysTouchListener(RefundDaysPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popup.contentView.findViewById(R.id.layout_pop_menu)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                popup.hideAnimation();
            }
        }
        return true;
    }
}
