/*
 * On ACTION_DOWN with touch Y above the top of the layout_pop_menu view, the menu is hidden and
 * the popup closes without sending a result. For example, top 1400 with Y 300 hides it. It always
 * returns true.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class SexSelectTouchListener implements View.OnTouchListener {
    final SexSelectPopup owner;

    SexSelectTouchListener(SexSelectPopup sexselectpopup) {
        super();
        owner = sexselectpopup;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        int i = owner.contentView.findViewById(R.id.layout_pop_menu).getTop();
        int j = (int) motionevent.getY();
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN && j < i)
            owner.hideMenu();
        return true;
    }
}
