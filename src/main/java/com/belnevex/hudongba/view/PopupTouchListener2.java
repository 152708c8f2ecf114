/*
 * Touch listener for a VoteOptionPopup's content view: a press that lands above the top edge of
 * layout_menu starts the popup's dismiss animation, and every touch event is consumed by returning
 * true.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class PopupTouchListener2 implements View.OnTouchListener {
    final VoteOptionPopup popup;

    PopupTouchListener2(VoteOptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.layout_menu).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < height) {
                popup.playDismissAnimation();
            }
        }
        return true;
    }
}
