package com.belnevex.hudongba.utils;

import static org.junit.Assert.assertEquals;

import app.api.service.result.entity.DayEntity;

import com.belnevex.hudongba.adapter.CalendarAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The week the trip calendar shows for a day (CalendarUtils.findWeekNumber, read by
 * CalendarAdapter as Monday to Sunday) is the week that holds it, Sundays included.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarWeekTest {

    @Test
    public void theWeekShownForADayHoldsIt() {
        // December 2026 begins on a Tuesday; the 20th is a Sunday, the 16th a Wednesday
        MonthCalendar december = new MonthCalendar(0, 0, 2026, 12, 1);
        CalendarUtils.fillWeekNumbers(december);
        assertEquals(Arrays.asList(14, 15, 16, 17, 18, 19, 20), weekOf(december, 16));
        assertEquals(Arrays.asList(14, 15, 16, 17, 18, 19, 20), weekOf(december, 20));
        assertEquals(Arrays.asList(30, 1, 2, 3, 4, 5, 6), weekOf(december, 6));
        assertEquals(Arrays.asList(28, 29, 30, 31, 1, 2, 3), weekOf(december, 31));
    }

    private static List<Integer> weekOf(MonthCalendar month, int date) {
        DayEntity day = new DayEntity();
        day.setYear(2026);
        day.setMonth(12);
        day.setDay(date);
        CalendarAdapter week = new CalendarAdapter(RuntimeEnvironment.getApplication(), month,
                CalendarUtils.findWeekNumber(month, day));
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < week.getCount(); i++) {
            days.add(((DayEntity) week.getItem(i)).getDay());
        }
        return days;
    }
}
