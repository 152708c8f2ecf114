/*
 * Closes a RegisterPopup2 when a press starts above its menu, comparing the touch Y within the
 * content view with the menu's top edge.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

/**
 * 导出弹窗触摸监听器
 */
class RegisterPopupTouchListener2 implements View.OnTouchListener {

    final RegisterPopup2 popup;

    RegisterPopupTouchListener2(RegisterPopup2 popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.layout_del_all_menu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With the menu top at 1200 px, a press at y 800 hides the sheet, while a press at y
            // 1300 does nothing.
            if (y < height) {
                popup.hide();
            }
        }
        // Consumes every event that reaches the content view.
        return true;
    }
}
