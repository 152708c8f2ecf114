/*
 * Builds the calendar's month header from the year followed by 年 and the one-based month followed
 * by 月.
 */
package com.belnevex.hudongba.activity.manage;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

class CalendarTitleFormatter implements TitleFormatter {

    final ScreenPartyActivity activity;

    CalendarTitleFormatter(ScreenPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence format(CalendarDay day) {

        // getMonth is zero-based here, so adding one turns month 0 into 1月 and month 11 into 12月.
        return day.getYear() + "年 " + (day.getMonth() + 1) + "月";
    }
}
