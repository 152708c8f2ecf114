/*
 * Treats a finger-down above the top edge of the menu layout as a tap on the backdrop and starts
 * the popup's exit animation. Returning true consumes every touch on the content view, including
 * those on the menu.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class RegisterPopupTouchListener implements View.OnTouchListener {

    final RegisterPopup owner;

    RegisterPopupTouchListener(RegisterPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int height = owner.contentView.findViewById(R.id.layout_del_all_menu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                owner.hideAnimation(); // 隐藏动画
            }
        }

        return true;
    }
}
