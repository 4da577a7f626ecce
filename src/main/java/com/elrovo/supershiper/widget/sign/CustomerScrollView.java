/*
 * A ScrollView that adds a rubber-band effect to its first child. When it is scrolled to the top
 * or bottom, finger moves shift the child's own scroll offset by 30% of the motion. On release,
 * ScrollHandler steps that offset back to zero. remainingScroll, scrollStep, animating and
 * scrollChild are package-private fields shared with ScrollHandler, which reads and updates them
 * on each step.
 */
package com.elrovo.supershiper.widget.sign;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/***
 * <p>Description:CustomerScrollView </p>
 * <p>
 *  自定义Scrollview
 * </p>
 */
public class CustomerScrollView extends ScrollView {
    /**
     * Drives the rebound through delayed messages handled by ScrollHandler.
     */
    Handler scrollHandler;
    Context context;
    /**
     * The child offset still to be undone; ScrollHandler counts it down to zero.
     */
    int remainingScroll = 0;
    /**
     * Lets ScrollHandler continue. A new drag at an edge clears it, which stops a rebound in
     * progress.
     */
    boolean animating = false;
    int scrollStep = 0;
    View scrollChild;


    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs );
        this.context = context;
        scrollHandler  = new ScrollHandler(this);
    }

    public CustomerScrollView(Context context, AttributeSet attrs,
                              int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        scrollHandler  = new ScrollHandler(this);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is stretched, and only if it was inflated from layout.
            scrollChild = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Records the starting y here, because the first move in onTouchEvent needs a previous
        // position.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // 记录按下时的Y坐标
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an inflated child, it behaves as a plain ScrollView.
        if (scrollChild == null)
        {
            return super.onTouchEvent(ev);
        } else
        {
            handleTouch(ev);
            return super.onTouchEvent(ev);
        }
    }


    private float lastY;
    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                // 子视图有偏移时回弹
                if ( scrollChild.getScrollY() != 0 ) {
                    // Set before starting, because ScrollHandler stops as soon as this is false.
                    animating = true;
                    startSmoothScroll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 在顶部或底部时拖动子视图
                float tmpY = ev.getY();
                // 每次移动的距离
                int moveY = (int) (lastY - tmpY);
                // A positive moveY means the finger moved up.
                lastY = tmpY;
                if (isAtEdge()) {
                    // The ±200 limit is checked before the shift, so the child can pass it by one
                    // step. For example, an offset of 180 plus a 50 px move gives 180 + 15 = 195,
                    // and the next step can go beyond 200.
                    if (scrollChild.getScrollY() < 200
                            && scrollChild.getScrollY() > -200) {
                        // The cast truncates, so moves of 3 px or less shift the child by 0.
                        scrollChild.scrollBy( 0, (int) (moveY * 0.3F));
                        animating = false;

                    }

                }
                break;

            default:
                break;
        }
    }

    private boolean isAtEdge() {
        // The scroll position of the bottom edge; the child's own offset is not part of this
        // comparison.
        int offset = scrollChild.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == offset);
    }

    private void startSmoothScroll() {
        remainingScroll = scrollChild.getScrollY();
        // Ten steps of one tenth each. For example, an offset of 95 gives a step of 9, and
        // ScrollHandler zeroes the remaining 5 - 9 = -4 on the eleventh step. An offset under 10
        // gives a step of 0 and is reset at once.
        scrollStep = remainingScroll / 10;
        scrollHandler.sendEmptyMessage( 0 );
    }
}
