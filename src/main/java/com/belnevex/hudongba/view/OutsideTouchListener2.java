/*
 * Dismisses the SMS popup when a touch goes down on the full-screen content above the menu,
 * comparing the touch's y with the menu's top in content coordinates. It returns true for every
 * event, so the content consumes every touch that reaches it.
 */
package com.belnevex.hudongba.view;

import android.view.MotionEvent;
import android.view.View;

import com.belnevex.hudongba.R;

class OutsideTouchListener2 implements View.OnTouchListener {

		final SmsDateTimePopup popup;
		 
		OutsideTouchListener2(SmsDateTimePopup context){
			popup = context;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int top = popup.contentView.findViewById(R.id.layout_menu).getTop();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (y < top){
					popup.dismissWithAnimation();
				}	
			}
			return true;
		}
	}
