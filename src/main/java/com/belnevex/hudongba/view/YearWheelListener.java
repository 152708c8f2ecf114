/*
 * Refits the day wheel's range each time the year wheel moves, reading the month from the month
 * wheel. The year matters only when that month is in neither list and is handled as February.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class YearWheelListener implements OnWheelChangedListener {
	final DateTimePopup pop;
	final List shortMonths;
	final List longMonths;

	YearWheelListener(final DateTimePopup pop, final List longMonths, final List shortMonths) {
		this.pop = pop;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(final WheelView view, final int oldIntegerAge, final int newIntegerAge) {
		// The wheel position is an offset from startYear, so position 0 is startYear itself.
		final int year = newIntegerAge + pop.startYear;
		final int day = pop.dayWheel.getCurrentItem() + 1;
		if (longMonths.contains(String.valueOf(pop.monthWheel.getCurrentItem() + 1))) {
			pop.dayWheel.setAdapter(new IntRange(1, 31));
		} else if (shortMonths.contains(String.valueOf(pop.monthWheel.getCurrentItem() + 1))) {
			pop.dayWheel.setAdapter(new IntRange(1, 30));
			if (day > 30) {
				pop.dayWheel.setCurrentItem(29);
			}
		} else {
			// February: leap year check
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				pop.dayWheel.setAdapter(new IntRange(1, 29));
				if (day > 29) {
					pop.dayWheel.setCurrentItem(28);
				}
			} else {
				// In a non-leap February, a chosen day 29, 30 or 31 falls back to position 27, day
				// 28; years divisible by 100 but not 400 land here.
				pop.dayWheel.setAdapter(new IntRange(1, 28));
				if (day > 28) {
					pop.dayWheel.setCurrentItem(27);
				}
			}
		}
	}
}
