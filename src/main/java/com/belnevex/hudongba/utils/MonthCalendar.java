/*
 * Builds a 49-cell month grid of DayEntity objects for a calendar page, taking the month at an
 * offset from a base month. The constructor normalises base month plus offset into a year and
 * month, then updateInfo reads leap year, month length, first weekday and the previous month's
 * length from CalendarHelper. updateDays fills days with trailing days of the previous month, the
 * month itself and leading days of the next, each with a label from ChinaDayFormatter.
 */
package com.belnevex.hudongba.utils;

import app.api.service.result.entity.DayEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthCalendar {
    public boolean isleap;
    public int monthCount;
    public int frontHide;
    public int lastCount;//上个月天数
    /**
     * Stored as a double but used only as the loop bound in updateDays.
     */
    private double dayCount = 49;//总格数
    private String explain;
    private String addExplain;
    public List<DayEntity> days = new ArrayList<>();
    public List<DayEntity> AddDays = new ArrayList<>();
    private final int year, month, position;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    private final String format = dateFormat.format(new Date());
    private final int tempYear, tempMonth, tempDay;
    private CalendarHelper calendar = new CalendarHelper();
    private ChinaDayFormatter chinaDay = new ChinaDayFormatter();

    public MonthCalendar(int position, int month, int year, int month1, int day) {
        Calendar cal = Calendar.getInstance();
        tempYear = cal.get(Calendar.YEAR);
        tempMonth = cal.get(Calendar.MONTH);
        tempDay = cal.get(Calendar.DAY_OF_MONTH);
        int nowYear, nowMonth;    //选择的年、月
        // allMonth is month1 plus the page offset, counted in months from the start of year.
        int allMonth = month1 + position;//当前月在图表中的月数
        if (allMonth > 0) {
            // Example: month1 5 and position 8 give allMonth 13, so month 1 of year + 1; allMonth
            // 12 gives month 12 of year, hence the minus one.
            if (allMonth % 12 == 0) {
                nowMonth = 12;
                nowYear = year + allMonth / 12 - 1;//allMonth / 12注意，当nowMonth==12时候，此处减一
            } else {
                nowMonth = allMonth % 12;
                nowYear = year + allMonth / 12;
            }
        } else {
            // Java's % and / keep the sign, so allMonth 0 gives December of year - 1 and -13 gives
            // 12 + (-1) = November of year - 2.
            nowMonth = 12 + allMonth % 12;//allMonth % 12为负数
            nowYear = year - 1 + allMonth / 12;//allMonth / 12为负数
        }
        this.year = nowYear;
        this.month = nowMonth;
        // The position field stores the day argument.
        this.position = day;
        updateInfo(nowYear, nowMonth);
    }

    public void updateInfo(int year, int month) {
        isleap = calendar.isLeapYear(year);//是否闰年
        monthCount = calendar.getDaysInMonth(isleap, month);//该月总天数
        frontHide = calendar.getFirstWeekday(year, month);//该月第一天对应的星期数
        lastCount = calendar.getDaysInMonth(isleap, month - 1);//上个月天数
        updateDays(year, month);
    }

    private void updateDays(int year, int month) {
        int n = 1;
        for (int i = 0; i < dayCount; i++) {
            DayEntity day = new DayEntity();
            day.setYear(year);
            // Cell i gets day lastCount - frontHide + 1 + i; example: frontHide 3 and lastCount 30
            // give 28, 29, 30.
            if (i < frontHide) {//渲染上个月
                String chinaM2Day = chinaDay.format(year, month - 1, i - frontHide + 1 + lastCount, false);
                day.setMonth(month - 1);

                // For January the entity rolls back to December of year - 1.
                if (month - 1 <= 0) {
                    day.setYear(year - 1);
                    day.setMonth(12);
                }
                day.setDay(i - frontHide + 1 + lastCount);
                day.setChinaDayString(chinaM2Day);
                day.setIsMonth(-1);
            } else if (i < (monthCount + frontHide)) {//渲染本月
                int dayDigit = i - frontHide + 1;
                String chinaDayString = chinaDay.format(year, month, i - frontHide + 1, false);
                day.setYear(year);
                day.setMonth(month);
                day.setDay(dayDigit);
                day.setChinaDayString(chinaDayString);
                // explain and addExplain end up as this grid's year and month strings, rewritten
                // on each current-month cell.
                setExplain(year + "");
                setAddExplain(month + "");
                day.setIsMonth(0);
            } else {//渲染下个月
                String chinaN1Day = chinaDay.format(year, month + 1, n, false);
                day.setMonth(month + 1);

                // December rolls forward to January of year + 1 on the entity.
                if (month + 1 > 12) {
                    day.setYear(year + 1);
                    day.setMonth(1);
                }
                day.setDay(n);
                day.setChinaDayString(chinaN1Day);
                day.setIsMonth(1);
                n++;
            }
            // Cells are appended, so each updateInfo call adds 49 more to days.
            days.add(day);
        }
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getAddExplain() {
        return addExplain;
    }

    public void setAddExplain(String addExplain) {
        this.addExplain = addExplain;
    }
}
