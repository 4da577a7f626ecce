/*
 * Calendar arithmetic for the sign-in calendar. Each method builds a fresh Calendar, and where a
 * specific month is set it clears the Calendar first so leftover time fields cannot affect the
 * result.
 */
package com.elrovo.supershiper.mvp.utils;

import com.elrovo.supershiper.mvp.domain.inner.CustomDate;

import java.util.Calendar;

/**
 * 签到日历用的日期计算，月份为1-12
 */
public class DateUtil {

	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 某月的天数；month为0时表示上一年的12月
	 */
	public static int getMonthDays(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Month is shifted to Calendar's 0-11 range. The lenient Calendar rolls month 0 (set as
		// -1) back to December of the previous year.
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 某月1日是星期几，0为星期日
	 */
	public static int getWeekDayFromDate(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0-6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static boolean isCurrentMonth(CustomDate date) {
		Calendar calendar = Calendar.getInstance();
		return date.year == calendar.get(Calendar.YEAR) && date.month == calendar.get(Calendar.MONTH) + 1;
	}
}
