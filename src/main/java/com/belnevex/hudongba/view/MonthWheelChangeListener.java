/*
 * Keeps the picker's day wheel valid when the month wheel turns: it swaps in a 31, 30, 29 or 28
 * day range and pulls the selected day back if it would pass the new end.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class MonthWheelChangeListener implements OnWheelChangedListener{
	
	final YearDayPickerPopup outer;
	final List longMonths;
	final List shortMonths;
	
	MonthWheelChangeListener(YearDayPickerPopup outer, List longMonths, List shortMonths) {
		this.outer = outer;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheel index is 0-based and the lists hold strings, so index 3 gives month 4, looked
		// up as "4".
		final int month = newValue + 1;
		int day = outer.dayWheel.getCurrentItem() +1;
		if (longMonths.contains(String.valueOf(month))) {
			// 大月
			outer.dayWheel.setAdapter(new IntRange(1, 31));
		} else if (shortMonths.contains(String.valueOf(month))) {
			// 小月
			outer.dayWheel.setAdapter(new IntRange(1, 30));
			// Example: day 31 selected, month moved to April; 31 > 30, so index 29 selects the
			// 30th.
			if(day > 30){
				outer.dayWheel.setCurrentItem(29);
			}
		} else if(((outer.yearWheel.getCurrentItem()+outer.startYear) % 4 == 0 && (outer.yearWheel.getCurrentItem()+outer.startYear) % 100 != 0)
				|| ((outer.yearWheel.getCurrentItem()+outer.startYear) % 400 == 0)){
			// 闰年
			outer.dayWheel.setAdapter(new IntRange(1, 29));
			// February in a leap year, the year being the year index plus startYear; e.g. index
			// 124 gives 2024, divisible by 4 and not by 100.
			if(day > 29){
				outer.dayWheel.setCurrentItem(28);
			}
		}else {
			// 平年
			outer.dayWheel.setAdapter(new IntRange(1, 28));
			if(day > 28){
				outer.dayWheel.setCurrentItem(27);
			}
			
		}
	}

}
