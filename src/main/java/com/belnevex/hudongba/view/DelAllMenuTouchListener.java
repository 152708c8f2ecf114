/*
 * On ACTION_DOWN, a press whose Y lies above the top of the layout_del_all_menu view in
 * owner.contentView calls owner.hideAnimation. Every touch is consumed by returning true, so
 * nothing passes through to views underneath.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class DelAllMenuTouchListener implements View.OnTouchListener{
	final AddPosterPopup owner;
    DelAllMenuTouchListener(AddPosterPopup addposterpopup) {
        super();
        owner = addposterpopup;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int height = owner.contentView.findViewById(R.id.layout_del_all_menu).getTop();
        int y=(int) event.getY();
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            if(y<height){
                owner.hideAnimation();
            }
        }						
        return true;
    }
}
