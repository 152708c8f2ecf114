/*
 * Rebuilds the SMS popup's day wheel when the month wheel changes, giving it 31, 30, 29 or 28
 * days. If the old day is past the new month's end, the selection moves to the month's last day.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class MonthChangeListener2 implements OnWheelChangedListener {

	final SmsDateTimePopup outer;
	final List longMonths;
	final List shortMonths;

	MonthChangeListener2(SmsDateTimePopup datetimePopupView, List month_lang_list, List month_short_list) {
		this.outer = datetimePopupView;
		this.longMonths = month_lang_list;
		this.shortMonths = month_short_list;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) { 
		  
		// newValue is the zero-based month index, so index 3 is month 4.
		int month = newValue+1;
		// Read before the adapter is replaced, so it holds the day chosen under the old range.
		int dayN = outer.dayWheel.getCurrentItem()+1;// 记录日的index

		if (longMonths.contains(String.valueOf(month))) {
			outer.dayWheel.setAdapter(new IntRange(1, 31));
		} else if (shortMonths.contains(String.valueOf(month))) {
			// For example, day 31 and then month 4: dayN is 31, which is over 30, so the range
			// becomes 1 to 30 and index 29 selects day 30.
			if (dayN > 30) {
				outer.dayWheel.setAdapter(new IntRange(1, 30));
				outer.dayWheel.setCurrentItem(29);
			} else {
				outer.dayWheel.setAdapter(new IntRange(1, 30));
			}
		} else {
			// February depends on the year on the year wheel: 2024 gives 1 to 29, while 2023 gives
			// 1 to 28 and pulls a day above 28 back to index 27.
			if ((((outer.yearWheel.getCurrentItem()+outer.startYear) % 4 == 0) && ((outer.yearWheel.getCurrentItem()+outer.startYear) % 100 != 0) || ((outer.yearWheel
					.getCurrentItem()+outer.startYear) % 400 == 0))) {
				if (dayN > 29) {
					outer.dayWheel.setAdapter(new IntRange(1, 29));
					outer.dayWheel.setCurrentItem(28);
				} else {
					outer.dayWheel.setAdapter(new IntRange(1, 29));
				}
			} else {
				if (dayN > 28) {
					outer.dayWheel.setAdapter(new IntRange(1, 28));
					outer.dayWheel.setCurrentItem(27);
				} else {
					outer.dayWheel.setAdapter(new IntRange(1, 28));
				}
			}
		}
	}

}
