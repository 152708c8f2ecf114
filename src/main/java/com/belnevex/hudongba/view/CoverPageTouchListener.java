/*
 * Closes the cover-page menu when the user presses anywhere above it. On ACTION_DOWN, if the touch
 * Y is above the menu layout's top, it calls hideMenu. For example, with the menu top at 1200, a
 * press at y=800 hides it. It always returns true, so every touch is consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class CoverPageTouchListener implements View.OnTouchListener{
    final CoverPagePopup owner;

    CoverPageTouchListener(CoverPagePopup coverpagepopup) {
        super();
        owner = coverpagepopup;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int height = owner.contentView.findViewById(R.id.layout_del_all_menu).getTop();
        int y=(int) event.getY();
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            if(y<height){
                owner.hideMenu();
            }
        }
        return true;
    }
}
