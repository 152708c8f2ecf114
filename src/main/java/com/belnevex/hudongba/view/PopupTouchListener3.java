/*
 * Touch handler for the date picker's full-screen content view: a press above the top of the menu
 * layout starts the animated dismiss, and every touch is consumed.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class PopupTouchListener3 implements View.OnTouchListener{
	
	final YearDayPickerPopup popup;
	
	PopupTouchListener3(YearDayPickerPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int height = popup.contentView.findViewById(R.id.layout_menu).getTop();
		int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(y <height){
				popup.dismissWithAnimation();
			}
		}				
		return true;
	}

}
