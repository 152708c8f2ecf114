/*
 * Keeps the day wheel's length right when the year changes, which only matters for February: the
 * leap-year test uses the new year, and a day past the 28th or 29th falls back to that month's
 * last day. Other months get their fixed 31 or 30 days again, with day 31 clamped in 30-day
 * months.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class YearChangeListener implements OnWheelChangedListener{

    final DatePickerPopup popup;
    final List longList;
    final List shortList;

    YearChangeListener(DatePickerPopup popup, List longList, List shortList) {
        this.popup = popup;
        this.longList = longList;
        this.shortList = shortList;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheel index plus the first year on the wheel gives the real year.
        int year_num = newValue + popup.currentYear;
        int day_num = popup.dayWheel.getCurrentItem() + 1;
        if (longList.contains(String.valueOf(popup.monthWheel.getCurrentItem() + 1))) {
            popup.dayWheel.setAdapter(new IntRange(1, 31));// 设置可见范围
        } else if (shortList.contains(String.valueOf(popup.monthWheel.getCurrentItem() + 1))) {
            popup.dayWheel.setAdapter(new IntRange(1, 30));// 设置可见范围
            if (day_num > 30) popup.dayWheel.setCurrentItem(29);
        } else {
            // 闰年
            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                popup.dayWheel.setAdapter(new IntRange(1, 29));// 设置可见范围
                if (day_num > 29) popup.dayWheel.setCurrentItem(28);
            } else {
                popup.dayWheel.setAdapter(new IntRange(1, 28));// 设置可见范围
                // e.g. 29 February is chosen and the year moves to a non-leap year: the index
                // becomes 27, which is the 28th.
                if (day_num > 28) popup.dayWheel.setCurrentItem(27);
            }
        }
    }
    
}
