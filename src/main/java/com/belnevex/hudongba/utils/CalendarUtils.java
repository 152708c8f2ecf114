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
                weeknum = tmpDay.getWeeknum();
                break;
            }
        }
        return weeknum;
    }
}
