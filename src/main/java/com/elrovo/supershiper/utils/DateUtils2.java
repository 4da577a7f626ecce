/*
 * Turns epoch-millisecond values and "yyyy-MM-dd HH:mm" strings into display text. The output
 * forms are dashed, dotted and year-month dates, month-day labels with Chinese units, and
 * today/yesterday prefixes. Every method builds its own SimpleDateFormat on each call, so no
 * formatter is shared between calls. The string methods parse with the input pattern and then
 * format the Date. formatYearMonth, formatDotDate and formatChineseMonthDayTime give an empty
 * string when parsing fails, while formatShortDateTime and both relative formats return the input
 * unchanged.
 */
package com.elrovo.supershiper.utils;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils2 {
    /**
	 * 日期转换
	 */
    public static String formatTimestamp(long timestamp) {
        String result;
        try {
			// format(Object) receives the long boxed as a Long and reads it as epoch milliseconds
			// in the device's default time zone.
			result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timestamp);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}
	
	/**
	 * 日期转换(M月d日 HH:mm)
	 */
	public static String formatMonthDayTime(Date date) {
		Calendar cal = Calendar.getInstance();
		DecimalFormat dcmFmt = new DecimalFormat("00");
		// setTime needs a non-null date; a null here throws NullPointerException.
		cal.setTime(date);

		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		StringBuilder sb = new StringBuilder();
		// Calendar.MONTH counts from 0, hence the +1. Month and day stay unpadded while the "00"
		// pattern pads hour and minute, so month index 2, day 5 and 9:07 give 3月5日 09:07.
		sb.append(month + 1);
		sb.append("月");
		sb.append(day);
		sb.append("日");
		sb.append(" ");
		sb.append(dcmFmt.format(hour));
		sb.append(":");
		sb.append(dcmFmt.format(minute));
		return sb.toString();
	}
	
	/**
	 * 日期转换(yyyy-MM-dd HH:mm --> M月d日 HH:mm)
	 */
	public static String formatMonthDayTimeText(String timeStr) {
		// parseDate returns null for text not in yyyy-MM-dd HH:mm form, and that null goes
		// straight into formatMonthDayTime.
		return formatMonthDayTime(parseDate(timeStr, "yyyy-MM-dd HH:mm"));
	}
	
	/**
	 * 日期转换
	 */
	public static String formatYearMonth(String dateStr) {
		SimpleDateFormat infmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat outfmt = new SimpleDateFormat("yyyyMM");
		String result = "";
		try {
			Date date = infmt.parse(dateStr);
			result = outfmt.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 日期转换
	 */
    public static String formatDotDate(String dateStr) {
		SimpleDateFormat infmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat outfmt = new SimpleDateFormat("yyyy.MM.dd");
		String result = "";
		try {
			Date date = infmt.parse(dateStr);
			result = outfmt.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 日期转换
	 */
	public static String formatChineseMonthDayTime(String dateStr) {
		SimpleDateFormat infmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat outfmt = new SimpleDateFormat("MM月dd日 HH:mm");
		String result = "";
		try {
			Date date = infmt.parse(dateStr);
			result = outfmt.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 日期转换
	 */
	public static String formatShortDateTime(String dateStr) {
		SimpleDateFormat infmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat outfmt = new SimpleDateFormat("MM.dd HH:mm");
		// Starts as the input, so text that fails to parse comes back as given.
		String result = dateStr;
		try {
			Date date = infmt.parse(dateStr);
			int dayOffset = (int) ((date.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
			result = outfmt.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 日期转换
	 * yyyy-MM-dd HH:mm --> 今天 HH:mm / 昨天 HH:mm / MM月dd日
	 */
	public static String formatRelativeDate(String dateStr) {
		SimpleDateFormat infmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat outfmt1 = new SimpleDateFormat("HH:mm");
		SimpleDateFormat outfmt2 = new SimpleDateFormat("MM月dd日");
		String result = dateStr;
		try {
			Date date = infmt.parse(dateStr);
			// Integer division truncates toward zero, so this counts whole 24-hour spans from now
			// rather than calendar days. A time 10 hours ago gives 0 ("今天") and 30 hours ago gives
			// -1 ("昨天"). At 50 hours ago the result is -2, which takes the MM月dd日 form.
			int dayOffset = (int) ((date.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
			if (dayOffset == 0) {
				result = "今天 " + outfmt1.format(date);
			} else if (dayOffset == -1) {
				result = "昨天 " + outfmt1.format(date);
			} else {
				result = outfmt2.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 日期转换
	 * yyyy-MM-dd HH:mm --> 今天 HH:mm / 昨天 HH:mm / MM月dd日 HH:mm
	 */
	public static String formatRelativeDateTime(String dateStr) {
		SimpleDateFormat infmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat outfmt1 = new SimpleDateFormat("HH:mm");
		SimpleDateFormat outfmt2 = new SimpleDateFormat("MM月dd日 HH:mm");
		String result = dateStr;
		try {
			Date date = infmt.parse(dateStr);
			// Same whole-span offset as formatRelativeDate; only the fallback differs, by keeping
			// HH:mm.
			int dayOffset = (int) ((date.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24));
			if (dayOffset == 0) {
				result = "今天 " + outfmt1.format(date);
			} else if (dayOffset == -1) {
				result = "昨天 " + outfmt1.format(date);
			} else {
				result = outfmt2.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Returns null, after printing the stack trace, when the text doesn't fit the pattern, so
	 * callers must check for null.
	 */
	public static Date parseDate(String dateString,String dataFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
		Date date = null;
		try {
			date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
		return date;
	}

}
