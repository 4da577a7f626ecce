/*
 * Draws a horizontal row of five circles labelled with day counts, with the first selectedIndex
 * circles marked as reached. initView computes sizes once at construction from dimension resources
 * and the screen width. Each onDraw repaints a wide bar through the circles, every circle and
 * label, and, when more than one day is selected, a thinner bar joining the selected circles.
 * setIndex only stores the value, so a redraw needs a separate invalidate. Measured width follows
 * the circle geometry, and measured height adds circle, text and padding.
 */
package com.elrovo.supershiper.widget.sign;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elrovo.supershiper.R;

public class AttentedView extends View {

    //画笔预设
    private Paint mainPaint;
    /**
     * Paints the thinner bar that joins the selected circles.
     */
    private Paint linePaint;
    /**
     * Serves two roles: it fills the inner dots in the selected color, and it is recolored in the
     * loop to draw unselected labels.
     */
    private Paint circlePaint;

    private Context context;

    //内大圈半径
    private float circleRadius;

    //内小圈半径
    private float innerRadius;

    //天数
    private int dayCount;

    /**
     * Centre x of the circle being drawn. It is reset at the start of every onDraw and advanced by
     * one diameter plus spacing per circle.
     */
    private float currentX;
    //坐标Y 不变
    private float centerY;

    //画笔共通颜色
    private int paintColor = Color.WHITE;
    //底层被选中状态颜色
    private int selectedColor = Color.RED;

    //连线未选中颜色
    private String unSelectedColor = "#a32102";
    //间隔
    private float spacing;
    //大线高度
    private float bigLineOffset;

    //小线高度
    private float smallLineOffset;

    // 字体Y轴偏移量
    private int  textBaselineOffset=0;
    //字左偏移量
    private int  textOffsetLeft;
    /**
     * Left shift used for the prefixed label of the last selected day when it is neither the first
     * nor the fifth.
     */
    private int  textOffsetLong;
    /**
     * Left shift used for the prefixed label when the fifth day is the last selected.
     */
    private int  textOffsetFive;
    // 字号
    private int textSize=12;
    //字体像素
    private int textPixelSize = 0;
    //屏幕宽
    private int screenWidth;



    //被选中状态
    private int selectedIndex = 1;


    private Resources resources = null;

    /**
     * Its length sets dayCount, and labels are indexed by circle position.
     */
    private String[] dayLabels = {"1天","2天","3天","4天","5天"};

    public AttentedView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public AttentedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();


    }

    public int getIndex()
    {
        return selectedIndex;
    }

    /**
     * Not redrawn here. Values above 5 are clamped to 5 the next time onDraw runs.
     */
    public void setIndex(int index)
    {
        this.selectedIndex = index;
    }

    private void initView()
    {
        mainPaint = new Paint();
        circlePaint = new Paint();
        linePaint = new Paint();
        resources = context.getResources();
        // The spacing is based on the full screen width, not the width the view is given.
        screenWidth = resources.getDisplayMetrics().widthPixels;
        circleRadius =  dimenToPixels(R.dimen.font10);//内大圈半径
        bigLineOffset = dimenToPixels(R.dimen.font4);
        smallLineOffset = dimenToPixels(R.dimen.font2);
        textBaselineOffset = dimenToPixels(R.dimen.font30);
        textOffsetLeft = dimenToPixels(R.dimen.font9);
        textOffsetLong = dimenToPixels(R.dimen.font19);
        textOffsetFive = dimenToPixels(R.dimen.font30);
        innerRadius = circleRadius / 2f; //内小圈半径
        dayCount = dayLabels.length;//天数 5

        // Five circles share the leftover width, divided by dayCount although there are only four
        // gaps. For example, with a 1080 px screen and a 20 px radius, the spacing is (1080 - 200)
        // / 5 = 176.
        spacing = (screenWidth - dayCount * 2 * circleRadius) / dayCount; //圆之间的间隔
        // Used only by measureHeight to reserve room for the labels.
        textPixelSize = spToPx(textSize);

    }



    /**
     * getDimensionPixelOffset truncates the dimension to an int.
     */
    private int dimenToPixels(int dimenResId) {
        return resources.getDimensionPixelOffset(dimenResId);
    }

    @Override
    protected void onDraw(Canvas canvas) { //x 轴向右增大 ,y 轴向下增大
        super.onDraw(canvas);
        mainPaint.setColor(paintColor);
        mainPaint.setAntiAlias(true);//抗锯齿
        applyTextSize(textSize, mainPaint);
        // This reset is required because the loop recolors circlePaint to the unselected color
        // during each draw.
        circlePaint.setColor(selectedColor);//底层被选中状态颜色
        circlePaint.setAntiAlias(true);//抗锯齿

        linePaint.setColor(selectedColor);
        linePaint.setAntiAlias(true);//抗锯齿

        // The first centre sits one radius from the left and top, so the leftmost circle touches
        // the view edges.
        currentX = circleRadius; //第一个圆心的x=内大圈半径
        centerY = circleRadius; //y=内大圈半径
        //首尾两端方框
        canvas.drawRect(circleRadius,centerY - bigLineOffset,
                (dayCount - 1) * 2 * circleRadius + (dayCount - 1) * spacing + 5,
                centerY + bigLineOffset,
                mainPaint);



        // Selected indices come before unselected ones, so all inner dots are drawn before
        // circlePaint is recolored for the unselected labels.
        for(int i = 0 ;i < dayCount;i++)
        {
            //大圆圈
            canvas.drawCircle(currentX,centerY,circleRadius,mainPaint);
            Paint modulePaint;
            // This clamps the field itself, not a local copy.
            selectedIndex = selectedIndex > 5 ? 5 : selectedIndex;
            // With selectedIndex 3, circles 0, 1 and 2 get an inner dot and the main text color.
            if (i  < selectedIndex) //已选中的天数
            {
                modulePaint = mainPaint;
                //小圆圈
                canvas.drawCircle(currentX,centerY,innerRadius,circlePaint);
            }else
            {
                //未选中
               modulePaint = circlePaint;
               modulePaint.setColor(Color.parseColor(unSelectedColor));
               applyTextSize(textSize,modulePaint);
            }
                //非最后选中的一天
                if (    i != selectedIndex - 1)
                {
                    canvas.drawText(dayLabels[i],currentX - textOffsetLeft,centerY  + textBaselineOffset,modulePaint);

                }else
                {
                    // When selectedIndex is 1, the prefixed label keeps the normal offset; 5 uses
                    // textOffsetFive, and 2 to 4 use textOffsetLong.
                    if(selectedIndex==1){
                        canvas.drawText("连续"+dayLabels[i],currentX - textOffsetLeft,centerY  + textBaselineOffset,modulePaint);

                    }else if(selectedIndex==5)
                    {
                        canvas.drawText("连续"+dayLabels[i],currentX - textOffsetFive,centerY  + textBaselineOffset,modulePaint);
                    }
                    else{
                        canvas.drawText("连续"+dayLabels[i],currentX - textOffsetLong,centerY  + textBaselineOffset,modulePaint);

                    }

                }
                //X轴定位2圆半径+间隔，坐标控制
                currentX += circleRadius * 2 + spacing;
        }

        // Example: selectedIndex 3, radius 20, spacing 176. The bar runs from x = 15 to 2*40 +
        // 2*176 + 20 - 5 = 447, just short of the third centre at 452.
        if(selectedIndex > 1)
        {
            //画小线
            canvas.drawRect(innerRadius * 2 - 5,
                    centerY - smallLineOffset,
                    (selectedIndex - 1) * 2 * circleRadius + (selectedIndex - 1) * spacing + innerRadius * 2 - 5,
                    centerY + smallLineOffset,
                    linePaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    //计算出所有的圆以及空白的宽度
    private int measureWidth(int measureSpec)
    {
        // The measure spec is ignored. With the example sizes, the width is 5*40 + 4*176 + 5 =
        // 909.
        return (int) (dayCount * 2 * circleRadius + (dayCount - 1) * spacing) + 5;
    }

    private int measureHeight(int measureSpec)
    {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the given size. UNSPECIFIED and AT_MOST both use circle diameter, padding,
        // text size and baseline offset; any other mode would leave 0.
        switch(specMode)
        {
            case(MeasureSpec.EXACTLY):
                result = specSize;
                break;
            case(MeasureSpec.UNSPECIFIED):
                result = (int) (circleRadius * 2 + getPaddingBottom() + getPaddingTop() + textPixelSize + textBaselineOffset);
                break;
            case(MeasureSpec.AT_MOST):
                result = (int) (circleRadius * 2 + getPaddingBottom() + getPaddingTop() + textPixelSize + textBaselineOffset);
                break;
        }
        return  result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 将sp值换算为像素，并设置为画笔的字号
     */
    public void applyTextSize(int spValue, Paint mPaint)
    {
        Context c = getContext();
        Resources r;

        // Falls back to system resources when no context is available.
        if ( c == null )
            r = Resources.getSystem();
        else
            r = c.getResources();
        mPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue,r.getDisplayMetrics()));
    }

    /**
     * 将sp值换算为像素
     */
    public int spToPx(int spValue)
    {
        Context c = getContext();
        Resources r;

        if ( c == null )
            r = Resources.getSystem();
        else
            r = c.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue,r.getDisplayMetrics());
    }

    }
