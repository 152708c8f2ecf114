/*
 * Closes the map navigation menu on a press above it. On ACTION_DOWN with touch Y less than the
 * menu layout's top, it calls hideMenu. For example, top 1500 with Y 600 hides it. Every touch
 * returns true.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class MapNavTouchListener implements android.view.View.OnTouchListener {
    final MapNavPopup owner;

    MapNavTouchListener(MapNavPopup mapnavpopup) {
        super();
        owner = mapnavpopup;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        int i = owner.contentView.findViewById(R.id.layout_del_all_menu).getTop();
        int j = (int) motionevent.getY();
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN && j < i)
            owner.hideMenu();
        return true;
    }
}
