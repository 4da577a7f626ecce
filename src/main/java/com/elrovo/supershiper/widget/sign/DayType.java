package com.elrovo.supershiper.widget.sign;

/***
 * <p>Description:DayType </p>
 * <p>
 * 日期的类型
 *
 * </p>
 */
enum DayType
{


    // 今日
    TODAY,

    // 当前月的日期
    CURRENT_MONTH_DAY,

    // 过去月的日期
    PAST_MONTH_DAY,

    // 下个月的日期
    NEXT_MONTH_DAY,

    // 不可到达的日期(超出了今日)
    UNREACH_DAY;



}
