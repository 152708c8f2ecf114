/*
 * Keeps the popup's day wheel matched to the month just picked: each month change swaps in a
 * 1..31, 1..30, 1..29 or 1..28 adapter, using the year wheel for February's leap-year test. When
 * the new month is shorter than the selected day, the day moves to that month's last day.
 */
package com.belnevex.hudongba.view;

import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.List;

class MonthChangeListener implements OnWheelChangedListener {

    final DatePickerPopup popup;

    final List longList;
    final List shortList;

    MonthChangeListener(DatePickerPopup popup, List longList, List shortList) {
        this.popup = popup;
        this.longList = longList;
        this.shortList = shortList;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the zero-based month index, so 1 means February.
        int month_num = newValue + 1;
        int day_num = popup.dayWheel.getCurrentItem() + 1;
        if (longList.contains(String.valueOf(month_num))) {
            popup.dayWheel.setAdapter(new IntRange(1, 31));// 设置可见范围
        } else if (shortList.contains(String.valueOf(month_num))) {
            popup.dayWheel.setAdapter(new IntRange(1, 30));// 设置可见范围
            // e.g. day 31 is selected and the month moves to April: the index becomes 29, which is
            // day 30.
            if (day_num > 30) {
                popup.dayWheel.setCurrentItem(29);
            }
        } 
        else{
            // 闰年
            if (((popup.yearWheel.getCurrentItem() + popup.currentYear) % 4 == 0 && (popup.yearWheel.getCurrentItem() + popup.currentYear) % 100 != 0) || (popup.yearWheel.getCurrentItem() + popup.currentYear) % 400 == 0) {
                popup.dayWheel.setAdapter(new IntRange(1, 29));// 设置可见范围
                if (day_num > 29) popup.dayWheel.setCurrentItem(28);
            } else {
                popup.dayWheel.setAdapter(new IntRange(1, 28));// 设置可见范围
                if (day_num > 28) popup.dayWheel.setCurrentItem(27);
            }
        }
    }
}
