/*
 * Dismisses the location popup when a press lands above the top of its menu layout, comparing the
 * touch y with the menu's top. It returns true, so the content view consumes every touch.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class PopupTouchListener implements View.OnTouchListener {
	final LocationPickerPopup popup;

	PopupTouchListener(LocationPickerPopup locationPickerPopup) {
		this.popup = locationPickerPopup;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.layout_menu)
				.getTop();
		int y = (int) event.getY();
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(y < height){
				popup.dismissWithAnimation();
			}
		}
		return true;
	}

}
