package com.belnevex.hudongba.utils;

import app.api.service.result.entity.DayEntity;

import java.util.List;

public class CalendarUtils {

    public static int fillWeekNumbers(MonthCalendar calendar) {
        List<DayEntity> days = calendar.days;
        int weekTotalCount = 0;
        if (days.get(35).getMonth() == days.get(28).getMonth()) {
            weekTotalCount = 6;
        } else {
            weekTotalCount = 5;
        }
        for (int i = 0; i < weekTotalCount * 7; i++) {
            days.get(i).setWeeknum((i / 7) + 1);
        }

        return weekTotalCount;
    }

    public static int findWeekNumber(MonthCalendar calendar, DayEntity entity) {
        int weeknum = 1;
        int iSize = calendar.days.size();
        for (int i = 0; i < iSize; i++) {
            DayEntity tmpDay = calendar.days.get(i);
            if (entity != null && entity.getDateStr().equals(tmpDay.getDateStr())) {
                // CalendarAdapter shows week w as cells (w-1)*7+1 to w*7 (Monday to Sunday), so a
                // Sunday at cell 7k is in week k, not in the row getWeeknum counts from cell 0.
                weeknum = Math.max(1, (i + 6) / 7);
                break;
            }
        }
        return weeknum;
    }
}
