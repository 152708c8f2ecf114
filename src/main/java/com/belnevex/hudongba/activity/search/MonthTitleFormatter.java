package com.belnevex.hudongba.activity.search;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

/**
 * Header text: calendarday.b(), an escaped character and a space, then calendarday.c() plus 1,
 * then another escaped character.
 */
class MonthTitleFormatter implements TitleFormatter {
    final CategoryFilterPopup popup;

    MonthTitleFormatter(CategoryFilterPopup categoryfilterpopup) {
        popup = categoryfilterpopup;
    }

    public CharSequence format(CalendarDay calendarday) {
        return (new StringBuilder()).append(calendarday.b()).append("\u5E74 ").append(calendarday.c() + 1).append("\u6708").toString();
    }
}
