/*
 * Closes the date popup when a press lands above the menu, that is on the dimmed backdrop, and
 * returns true for every touch it receives.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class OutsideTouchListener implements View.OnTouchListener {

    final DatePickerPopup popup;

    OutsideTouchListener(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.layout_menu).getTop();
        int y = (int) event.getY();
        // Only the press counts, so a drag that ends above the menu does not close it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                popup.hideWithAnimation();
            }
        }
        return true;
    }
}
