/*
 * Rebuilds the SMS popup's day wheel when the year wheel changes, so February gets 29 or 28 days
 * for the new year. A day past the month's end moves back to the last day.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class YearChangeListener2 implements OnWheelChangedListener {

	final SmsDateTimePopup outer;
	final List longMonths;
	final List shortMonths;

	YearChangeListener2(SmsDateTimePopup datetimePopupView, List month_lang_list, List month_short_list) {
		this.outer = datetimePopupView;
		this.longMonths = month_lang_list;
		this.shortMonths = month_short_list;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) { 
		int year = newValue+outer.startYear;// newValue是索引，加上起始年份得到年份
		int dayN = outer.dayWheel.getCurrentItem()+1;// 记录日的index
		// The month comes from the month wheel index plus 1, matched as a string; only February
		// depends on the year, but every branch replaces the day adapter.
		if (longMonths.contains(String.valueOf(outer.monthWheel.getCurrentItem() + 1))) {
			outer.dayWheel.setAdapter(new IntRange(1, 31));
		} else if (shortMonths.contains(String.valueOf(outer.monthWheel.getCurrentItem() + 1))) {
			if (dayN > 30) {
				outer.dayWheel.setAdapter(new IntRange(1, 30));
				outer.dayWheel.setCurrentItem(29);
			} else {
				outer.dayWheel.setAdapter(new IntRange(1, 30));
			}
		} else {
			// Gregorian leap rule: 2000 and 2024 are leap years, and 1900 and 2023 are not.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				if (dayN > 29) {
					outer.dayWheel.setAdapter(new IntRange(1, 29));
					outer.dayWheel.setCurrentItem(28);
				} else {
					outer.dayWheel.setAdapter(new IntRange(1, 29));
				}
			} else {
				// For example, February 29 and then year 2023: dayN is 29, which is over 28, so
				// the range becomes 1 to 28 and index 27 selects day 28.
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
