/*
 * Formats the party filter calendar's title as the year followed by a one-based month number.
 */
package com.belnevex.hudongba.activity.manage;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

class YearMonthFormatter implements TitleFormatter {
    final PartyFilterPopup owner;

    YearMonthFormatter(PartyFilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // getMonth is treated as zero-based, so a month value of 0 is shown as 1.
        return day.getYear() + "" + (day.getMonth() + 1) + "";
    }
}
