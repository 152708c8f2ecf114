package com.belnevex.hudongba.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lunar line of the calendar grid: the first day of a lunar month shows the month's name in
 * the grid (isDay false), other days their day name, and the grid's neighbour months (month 0 and
 * 13) roll into the year before or after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChinaDayFormatterTest {

    private final ChinaDayFormatter formatter = new ChinaDayFormatter();

    @Test
    public void lunarNamesOfKnownDays() {
        // 2024-02-10 was the Spring Festival, 正月初一.
        assertEquals("正月", formatter.format(2024, 2, 10, false));
        assertEquals("初一", formatter.format(2024, 2, 10, true));
        assertEquals("十五", formatter.format(2024, 2, 24, false));
        // 2024-12-31 began the twelfth lunar month; the day after is shown as month 13 of 2024.
        assertEquals("腊月", formatter.format(2024, 12, 31, false));
        assertEquals("初二", formatter.format(2024, 13, 1, false));
    }
}
