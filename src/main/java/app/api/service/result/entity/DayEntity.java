/*
 * Calendar cell data. It stores year, month and day, normalizes month overflow by one year, and
 * compares the day with today through a yyyyMMdd number.
 */
package app.api.service.result.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayEntity {
    private int year;
    private int month;
    private int weeknum;
    private int day;
    private int week;
    private String chinaDayString;

    public int getYear() {
        return year;
    }

    /**
     * Returns -1, 1 or 0 when this day is before, after or equal to today's date on the device
     * clock in the default time zone. Both sides are parsed as int; with zero-padded month and day
     * and a four-digit year, numeric order matches calendar order.
     */
    public int isFrontOrBack() {
        SimpleDateFormat ss = new SimpleDateFormat("yyyyMMdd");
        String StringTime = ss.format(new Date());
        String datetime = getDateStr();
        if (Integer.valueOf(datetime) < Integer.valueOf(StringTime)) {
            return -1;
        } else if (Integer.valueOf(datetime) > Integer.valueOf(StringTime)) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Zero-pads month and day to two digits, so year Y with month 3 and day 5 becomes Y followed
     * by 0305. A negative month or day would yield a string that Integer.valueOf may reject.
     */
    public String getDateStr() {
        String datetime;
        datetime = String.valueOf(year);
        datetime += month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
        datetime += day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
        return datetime;
    }

    private int isMonth;

    public int getIsMonth() {
        return isMonth;
    }

    public void setIsMonth(int isMonth) {
        this.isMonth = isMonth;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Shifts the year by at most one, so month 0 becomes 12 of the previous year and month 13
     * becomes 1 of the next. Only input from -11 to 24 ends inside 1 to 12. Call setYear first,
     * because a later setYear overwrites this adjustment.
     */
    public void setMonth(int month) {
        if (month < 1) {
            year = year - 1;
            this.month = month + 12;
        } else if (month > 12) {
            year = year + 1;
            this.month = month - 12;
        } else
            this.month = month;
    }

    public int getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(int weeknum) {
        this.weeknum = weeknum;
    }

    public int getDay() {

        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getChinaDayString() {
        return chinaDayString;
    }

    public void setChinaDayString(String chinaDayString) {
        this.chinaDayString = chinaDayString;
    }
}
