/*
 * Keeps the SMS popup's minute wheel in step with its hour wheel. Hour index 0, which is 8 o'clock
 * because that wheel starts at 8, limits minutes to 30 through 59 and selects 30; any other hour
 * brings back 0 through 59.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

class HourChangeListener implements OnWheelChangedListener{

	final SmsDateTimePopup outer;

	HourChangeListener(SmsDateTimePopup outer) {
		this.outer = outer;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) { 
		if (outer.hourWheel.getCurrentItem()+8 == 8) {
			outer.minWheel.setAdapter(new IntRange(30, 59,"%02d"));
			outer.minWheel.setCurrentItem(0);
		} else {
			outer.minWheel.setAdapter(new IntRange(0, 59, "%02d"));
		}
		
	}
	 

}
