/*
 * One date cell in a CalendarCard grid. draw first sets the calendar's shared textPaint color from
 * the cell type, because every cell uses that one paint, and centres the day number in its column.
 * If sign-in data is present, each entry's date is parsed and compared to this cell's date. On a
 * match, a filled circle is drawn and the number is redrawn in white. Cell size and paints come
 * from the owning calendar at draw time.
 */
package com.elrovo.supershiper.widget.sign;

import android.graphics.Canvas;
import android.graphics.Color;

import com.elrovo.supershiper.mvp.domain.inner.CustomDate;
import com.elrovo.supershiper.mvp.domain.inner.signInDateBean;
import com.elrovo.supershiper.utils.DateUtils;

/**
 * <p>Description:DayCell </p>
 * <p>
 * 表示日历上每个日期。基本单元
 *
 * </p>
 */
class DayCell
{
    /**
     * The owning calendar, which provides dayWidth, paints and sign-in data at draw time.
     */
    final CalendarCard calendar;
    public DayType type;  //类型


    public DayCell(CalendarCard calendarCard, CustomDate date, DayType type, int column, int row)
    {
        this.calendar = calendarCard;
        this.date = date;
        this.type = type;
        this.column = column;
        this.row = row;


    }

    public CustomDate date; // 日期的属性

    public int column; // 在当前行的位置

    public int row; // 所在的行

    /**
     * 画出日期
     *
     * @param canvas
     */
    public void draw(Canvas canvas) {
        // 绘制字体
        switch(type) {

            case TODAY:
                // Every type in this switch sets a color, so white left by a previous cell's
                // sign-in mark never carries over.
                calendar.textPaint.setColor( Color.parseColor( "#ff0000" )  );
                break;

            case CURRENT_MONTH_DAY: // 当前月日期
                calendar.textPaint.setColor( Color.parseColor( "#ff0000" )  );
                break;
            case PAST_MONTH_DAY:
            case NEXT_MONTH_DAY:
                calendar.textPaint.setColor( Color.parseColor( "#fffffe" )  );
                break;
            case UNREACH_DAY:
                calendar.textPaint.setColor( Color.parseColor( "#ff0000" )  );
                break;
        }
        // 绘制日期
        String content = date.day + "";
        // Example: with dayWidth 100 at column 2, row 1, the text is centred on x = 250, and its
        // baseline is 170 minus half the first character's width.
        canvas.drawText(
                content,
                (float) ((column + 0.5) * calendar.dayWidth
                        - calendar.textPaint.measureText(content) / 2),
                (float) ((row + 0.7) * calendar.dayWidth - calendar.textPaint
                        .measureText(content, 0, 1) / 2), calendar.textPaint);

        //有签到数据
        if (calendar.signInBeans != null)
        {

            String oldTime = "";
            //获取签到日期
            for (int i = 0; i < calendar.signInBeans.size(); i++) {
                oldTime = calendar.signInBeans.get(i).getSignInDate();
                // Only entries that parse to exactly three values (year, month, day) are compared.
                int[] resultArray = DateUtils.parseDate(oldTime, "yyyy-MM-dd HH:mm");
                if (resultArray.length == 3) {
                    int year = resultArray[0];
                    int month = resultArray[1];
                    int day = resultArray[2];

                    // More than one matching entry draws the mark again on top of itself.
                    if (date.year == year && date.month == month && date.day == day) {
                        //获取当月的某天,进行比较，设置已签的新标志--
                        //设置白色
                        calendar.textPaint.setColor(Color.WHITE);
                        // Integer arithmetic sets the radius. For example, a 100 px cell gives 700
                        // / 24 = 29.
                        canvas.drawCircle(
                                (float) (calendar.dayWidth * (column + 0.51)),
                                (float) ((row +0.49)* calendar.dayWidth),
                                calendar.dayWidth*7/24, calendar.signPaint);
                        //重绘文字
                        canvas.drawText(
                                content,
                                (float) ((column + 0.5) * calendar.dayWidth
                                        - calendar.textPaint.measureText(content) / 2),
                                (float) ((row + 0.7) * calendar.dayWidth - calendar.textPaint
                                        .measureText(content, 0, 1) / 2), calendar.textPaint);
                    }
                }
            }
        }

    }


}
