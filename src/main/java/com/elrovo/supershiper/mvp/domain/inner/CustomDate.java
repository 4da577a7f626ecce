/*
 * Calendar-day value with public fields. The no-argument constructor fills all four fields from
 * the current date in the default time zone. The other constructor and modifiDayForObject leave
 * week at 0 and do not check the day against the month.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.Calendar;

/**
 * 签到日历的日期, month 为 1-12
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;
    public int week;// 星期, 0 为星期日

    /**
     * 今天
     */
    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * 同年同月的另一天
     */
    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }
}
