/*
 * Closes ExportOptionPopup when a press starts above its menu. On ACTION_DOWN, a y smaller than
 * the menu layout's top runs the popup's exit animation. Returning true consumes every touch.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class ExportOptionTouchListener implements View.OnTouchListener {

    final ExportOptionPopup popup;

    ExportOptionTouchListener(ExportOptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.layout_del_all_menu)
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
