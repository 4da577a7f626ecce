/*
 * Splits a date string into year, month and day, using DateUtils2 for the parsing.
 */
package com.elrovo.supershiper.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期拆分
 */
public class DateUtils {

	/**
	 * 按格式解析，返回 {年, 月(1-12), 日}；解析失败时返回空数组
	 */
	public static int[] parseDate(String dateString, String format) {
		Date date = dateString == null ? null : DateUtils2.parseDate(dateString, format);
		if (date == null) {
			// A null input or a null from DateUtils2.parseDate gives a zero-length array, so
			// callers must check the length before indexing.
			return new int[0];
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return new int[] { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH) };
	}
}
