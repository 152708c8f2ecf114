/*
 * Keeps the picker's day wheel valid when the year wheel turns; only February's length depends on
 * the year, but the range is reset for every month.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class YearWheelChangeListener implements OnWheelChangedListener{
	
	final YearDayPickerPopup outer;
	final List longMonths;
	final List shortMonths;
	
	YearWheelChangeListener(YearDayPickerPopup outer, List longMonths, List shortMonths) {
		this.outer = outer;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Index plus startYear gives the year, e.g. index 123 with 1900 gives 2023.
		final int year = newValue + outer.startYear;
		int day = outer.dayWheel.getCurrentItem()+1;
		if (longMonths.contains(String.valueOf(outer.monthWheel.getCurrentItem() + 1))) {
			// 大月
			outer.dayWheel.setAdapter(new IntRange(1, 31));
		} else if (shortMonths.contains(String.valueOf(outer.monthWheel.getCurrentItem() + 1))) {
			// 小月
			outer.dayWheel.setAdapter(new IntRange(1, 30));
			if(day > 30){
				outer.dayWheel.setCurrentItem(29);
			}
		} else if((year % 4 ==0 && year % 100!=0) || (year%400==0)){
			// 闰年2月
			outer.dayWheel.setAdapter(new IntRange(1, 29));
			if(day > 29){
				outer.dayWheel.setCurrentItem(28);
			}
		} else {
			// 平年2月
			outer.dayWheel.setAdapter(new IntRange(1, 28));
			// Example: 29 February 2024 selected, year moved to 2023, which is not leap; the range
			// becomes 1 to 28 and 29 > 28, so index 27 selects the 28th.
			if(day > 28){
				outer.dayWheel.setCurrentItem(27);
			}
		}
	}

}
