/*
 * Refits the day wheel's range each time the month wheel moves, so only days of the chosen month
 * can be picked. Months are matched as strings against the two lists given; a month in neither
 * list is handled as February, whose length depends on the year wheel.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class MonthWheelListener implements OnWheelChangedListener {
	final DateTimePopup pop;
	final List longMonths;
	final List shortMonths;

	MonthWheelListener(final DateTimePopup pop, final List longMonths, final List shortMonths) {
		this.pop = pop;
		this.longMonths = longMonths;
		this.shortMonths = shortMonths;
	}

	@Override
	public void onChanged(final WheelView arg0, final int oldIntegerAge, final int newIntegerAge) {
		// Wheel positions are zero-based, so position 0 means month 1 and day 1.
		final int month = newIntegerAge + 1;
		final int day = pop.dayWheel.getCurrentItem() + 1;
		if (longMonths.contains(String.valueOf(month))) {
			pop.dayWheel.setAdapter(new IntRange(1, 31));
		} else if (shortMonths.contains(String.valueOf(month))) {
			pop.dayWheel.setAdapter(new IntRange(1, 30));
			// A day past the new end is clamped to the last one: day 31 becomes position 29, day
			// 30.
			if (day > 30) {
				pop.dayWheel.setCurrentItem(29);
			}
		} else {
			// February: leap year check
			if ((pop.yearWheel.getCurrentItem() + pop.startYear) % 4 == 0
					&& (pop.yearWheel.getCurrentItem() + pop.startYear) % 100 != 0
					|| (pop.yearWheel.getCurrentItem() + pop.startYear) % 400 == 0) {
				pop.dayWheel.setAdapter(new IntRange(1, 29));
				if (day > 29) {
					pop.dayWheel.setCurrentItem(28);
				}
			} else {
				pop.dayWheel.setAdapter(new IntRange(1, 28));
				if (day > 28) {
					pop.dayWheel.setCurrentItem(27);
				}
			}
		}
	}
}
