/*
 * A month calendar view made of 6 rows by 7 square cells. buildDays fills WeekRow and DayCell
 * objects from the static currentDate, creating cells only for days of that month. When the
 * displayed month is the current one, it marks today and the days after it. onDraw hands each row
 * to its draw method. A tap within touch slop is mapped to a cell, copied into selectedCell and
 * reported to the listener. previousMonth, nextMonth and refresh rebuild the whole grid before
 * invalidating. DayCell reads textPaint, signPaint, dayWidth and signInBeans directly while
 * drawing.
 */
package com.elrovo.supershiper.widget.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elrovo.supershiper.mvp.domain.inner.CustomDate;
import com.elrovo.supershiper.mvp.domain.inner.signInDateBean;
import com.elrovo.supershiper.mvp.utils.DateUtil;

import java.util.List;

/***
 * <p>Description:CalendarCard 日历卡</p>
 * <p>
 * 日历卡
 *
 * </p>
 */
@SuppressLint("ClickableViewAccessibility")
public class CalendarCard extends View {
    /**
     * Static, so it is shared by every CalendarCard, and each construction replaces it with a new
     * CustomDate.
     */
    private static CustomDate currentDate;// 当前显示的日期
    /**
     * A copy of the last tapped cell. It is cleared on every month change.
     */
    private DayCell selectedCell;
    /**
     * Six rows of seven cover any month: at most 6 leading slots plus 31 days fit in 42.
     */
    private WeekRow[] weekRows = new WeekRow[6]; // 6行 7列
    Paint textPaint;
    Paint signPaint;


    /**
     * Set only by the two-argument constructor. The inflation constructors leave it null, so no
     * callbacks fire for those instances.
     */
    private CalendarListener listener;
    private int viewWidth; // 日历卡的宽度
    private boolean sized; // 是否已经决定日历卡的大小了
    public CalendarCard(Context context, CalendarListener listener)
    {
        super(context);
        this.listener = listener;
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    //签到数据
    List<signInDateBean> signInBeans;

    /**
     * Only stores the list; DayCell reads it on the next draw, which this method does not request.
     */
    public void setBean(List<signInDateBean> signInBeans)
    {
        this.signInBeans=signInBeans;
    }

    private void init(Context context) {
        // 初始化画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        signPaint.setStyle(Paint.Style.FILL);
        signPaint.setColor(Color.parseColor("#F24949"));
        // Distance a finger may travel and still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        initDate();
    }

    private void initDate() {
        currentDate=new CustomDate();
        buildDays();
    }

    // 建立日历
    private void buildDays() {
        // Today's day of the month, used to split past from future days.
        int unreachDay=DateUtil.getCurrentMonthDay();//今日
        /**
         *  以下都是days for循环中要使用的一些参数，具体用处在下面注释until " for循环处 "
         */
        // 上个月的天数
        int beforeDays = DateUtil.getMonthDays(currentDate.year, currentDate.month - 1);
        // 当前月份的天数
        int monthDays = DateUtil.getMonthDays(currentDate.year, currentDate.month);
        // 当前月第一天对应的星期
        int weekNumber = DateUtil.getWeekDayFromDate(currentDate.year,
                currentDate.month);

        boolean currentMonth = DateUtil.isCurrentMonth(currentDate);

        // Day number of the next current-month cell, incremented before use, so the first cell is
        // day 1.
        int day = 0;

        for (int j = 0; j < 6; j++) {
            weekRows[j] = new WeekRow(this, j); // 第j行
            // 6行
            for (int i = 0; i < 7; i++) { // 每个月最多有31 + 6天,所以要用6行表示（7 * 6 = 42）
                // Example: with weekNumber 3 and 30 days, slots 0-2 and 33-41 get no cell, and
                // slots 3-32 hold days 1-30.
                int posIndex = j * 7 + i; // 在当前行的具体位置

                // Leading and trailing slots create no DayCell, so clicks there are ignored by the
                // null check in onDayClicked.
                if (posIndex < weekNumber) { // 上个月
                } else if (posIndex >= weekNumber + monthDays) { // 下个月
                } else {//当前月
                day++;
                weekRows[j].days[i] = new DayCell(this,
                        CustomDate.modifiDayForObject(currentDate, day),
                        DayType.CURRENT_MONTH_DAY, i, j); // 当前月的日期
                // 修改为今日类型
                if (currentMonth && day == unreachDay) {// 如果是本月，则今天就设置为今天
                    // Replaces the cell just built for today with a TODAY cell.
                    CustomDate date = CustomDate.modifiDayForObject(currentDate, day);
                    weekRows[j].days[i] = new DayCell(this, date,
                            DayType.TODAY, i, j);
                }
                //超出今日之后全部设为不可签到的日期
                if(currentMonth&&day>unreachDay)
                {
                    // Days after today in the current month become UNREACH_DAY cells.
                    weekRows[j].days[i] = new DayCell(this,
                            CustomDate.modifiDayForObject(currentDate, day),
                            DayType.UNREACH_DAY, i, j);
                }
            }

            }
        }
        // Fires on every build, including the refresh after a day tap, not only on month changes.
        if (listener != null) {
            listener.onMonthChanged(currentDate);// 通知月份改变了
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int j = 0; j < 6; j++) { // 行
            if (weekRows[j] != null) {
                weekRows[j].draw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh)
    {
        super.onSizeChanged(width, height, oldw, oldh);
        this.viewWidth = width;
        // Integer division gives the cell size, which is used for both width and height, so cells
        // are square. For example, a 700 px width gives 100.
        dayWidth = this.viewWidth / 7;

        if (!sized) {
            sized = true;
        }
        // Text is one third of the cell size, for example 33 px for a 100 px cell.
        textPaint.setTextSize(dayWidth / 3);
    }

    private float downX;

    private float downY;

    private int touchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float disX = event.getX() - downX;
                float disY = event.getY() - downY;

                // Counts as a tap only if the finger moved less than touchSlop on both axes. The
                // cell is taken from the down position.
                if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop)
                {
                    // Both the row and column are divided by dayWidth because cells are square.
                    // For example, a down point of (250, 130) with 100 px cells gives column 2,
                    // row 1.
                    int col = (int) (downX / dayWidth);
                    int row = (int) (downY / dayWidth);
                    onDayClicked(col, row);
                }
                break;
            default:
                break;
        }
        // Consumes every event so that the matching ACTION_UP is delivered here.
        return true;
    }

    private void onDayClicked(int col, int row) {
        //触发了日历上的某天
        if (col < 7 && row < 6)
        {
            if (selectedCell != null)
            {
                //原来的选中点 设回以前的状态
                weekRows[selectedCell.row].days[selectedCell.column] = selectedCell;
            }
            //点击事件
            if (weekRows[row] != null && weekRows[row].days[col] != null)
            {
                //点击之后新的选中点
                selectedCell = new DayCell(this,
                        weekRows[row].days[col].date,
                        weekRows[row].days[col].type,
                        weekRows[row].days[col].column,
                        weekRows[row].days[col].row);
                // This is the cell's own CustomDate, and selectedCell shares it, so setting week
                // changes the date held in the grid too.
                CustomDate date = weekRows[row].days[col].date;
                date.week = col;
                //执行回调接口方法
                if (listener != null) {
                    listener.onDaySelected(date);
                }
                // Rebuilds every cell from currentDate, so the grid after this call holds new
                // objects.
                refresh();//刷新布局
            }
        }
    }

    int dayWidth; // 每个日期宽度

    /***
     * 重新设置上一个月
     *
     */
    public void previousMonth() {

        // January wraps to December of the previous year.
        if (currentDate.month == 1) {
            currentDate.month = 12;
            currentDate.year -= 1;
        } else {
            //将月份-1
            currentDate.month -= 1;
        }
        // Cleared before the rebuild so the old cell is not put back into the new month's grid.
        selectedCell = null;
        refresh();
    }

    /***
     * 设置下一个月
     */
    public void nextMonth() {
        // December wraps to January of the next year.
        if (currentDate.month == 12) {
            currentDate.month = 1;
            currentDate.year += 1;
        } else {
            currentDate.month += 1;
        }
        selectedCell = null;
        refresh();
    }

    /***
     * 刷新
     */
    public void refresh() {
        buildDays();//重新比较出当月天数
        invalidate();
    }
}
