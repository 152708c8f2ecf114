/*
 * Closes ReasonSelectPopup when a press starts above its menu. On ACTION_DOWN, a y smaller than
 * the menu layout's top runs the popup's exit animation without a confirm, so no callback follows.
 * Every touch is consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class ReasonTouchListener implements View.OnTouchListener {

    final ReasonSelectPopup popup;

    ReasonTouchListener(ReasonSelectPopup popup) {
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
