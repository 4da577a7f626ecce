/*
 * A ViewPager that, while scrolling is turned off, drops each move event in which the finger goes
 * toward smaller x. This lets only rightward drags reach the pager. While scrolling is on, events
 * pass through unchanged.
 */
package com.elrovo.supershiper.widget.sign;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 签到的ViewPager
 */
public class CanotSlidingViewpager extends ViewPager {

    //是否可滑动
    private boolean scrollable = true;

    /**
     * The x of the down event or of the last move that was let through.
     */
    private float lastX;

    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CanotSlidingViewpager(Context context) {
        super(context);
    }
    /**
     * 设置是否可滑动
     *
     * @param t
     */
    public void setScrollble(boolean t) {
        scrollable = t;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: // 记录手指按下时的坐标
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE: // 禁止向左滑动
                    float diffX = ev.getX() - lastX;
                    // A leftward step is consumed without updating lastX, so later steps are still
                    // measured from the last accepted position.
                    if (diffX < 0) {
                        invalidate();
                        return true;
                    }
                    // Only accepted moves advance the reference point.
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
