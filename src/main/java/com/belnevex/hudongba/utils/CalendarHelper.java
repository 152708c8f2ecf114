/*
 * Month-calendar arithmetic: a leap-year test, the number of days in a month and the weekday of a
 * month's first day, the last two also kept in fields.
 */
package com.belnevex.hudongba.utils;

import java.util.Calendar;

/**
 * 
 * 日历
 */
public class CalendarHelper {
	private int daysInMonth = 0;
	private int firstWeekday = 0;
	
	public CalendarHelper() {
		
	}

	/**
	 * 传入年，判断是否是闰年
	 */
	public boolean isLeapYear(int year) {
		int temp = year % 100;

		// A century year is a leap year only if divisible by 400; any other year is one if
		// divisible by 4.
		if (temp == 0) {
			return year % 400 == 0;
		} else {
			return year % 4 == 0;
		}
	}

	/**
	 * 返回指定月的天数
	 */
	public int getDaysInMonth(boolean leapYear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		case 2:
			if (leapYear)
				daysInMonth = 29;
			else
				daysInMonth = 28;
			break;
		// A month outside 1–12 leaves the field unchanged, so the result is the previous call's
		// value, or 0 on a fresh instance.
		default:
			break;
		}

		return daysInMonth;
	}

	/**
	 * 返回当月的第一个日期是星期几
	 */
	public int getFirstWeekday(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// month is 1-based here while Calendar counts from 0; subtracting 1 from DAY_OF_WEEK gives
		// 0 for Sunday through 6 for Saturday.
		cal.set(year, month - 1, 1);
		int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
		firstWeekday = weekday;
		return firstWeekday;
	}
}
