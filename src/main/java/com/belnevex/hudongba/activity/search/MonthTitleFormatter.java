package com.belnevex.hudongba.activity.search;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

/**
 * Header text: calendarday.getYear(), an escaped character and a space, then calendarday.getMonth() plus 1,
 * then another escaped character.
 */
class MonthTitleFormatter implements TitleFormatter {
    final CategoryFilterPopup popup;

    MonthTitleFormatter(CategoryFilterPopup categoryfilterpopup) {
        popup = categoryfilterpopup;
    }

    public CharSequence format(CalendarDay calendarday) {
        return (new StringBuilder()).append(calendarday.getYear()).append("\u5E74 ").append(calendarday.getMonth() + 1).append("\u6708").toString();
    }
}
