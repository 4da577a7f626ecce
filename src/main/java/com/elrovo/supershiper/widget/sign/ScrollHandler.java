/*
 * Runs the rebound of CustomerScrollView as a timed loop. Each message removes one scrollStep from
 * remainingScroll, clamps it to zero once it passes zero or when the step is 0, scrolls the child
 * there, and schedules the next message 5 ms later. The loop ends when remainingScroll is zero or
 * animating is false.
 */
package com.elrovo.supershiper.widget.sign;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final CustomerScrollView scrollView;
    ScrollHandler(CustomerScrollView customerScrollView) {
        super();
        this.scrollView=customerScrollView;
    }

    @Override
    public void handleMessage(  Message msg ) {
        if ( scrollView.remainingScroll != 0 && scrollView.animating) {
            scrollView.remainingScroll -= scrollView.scrollStep;
            // Catches an overshoot past zero in either direction, for example 5 - 9 = -4, and also
            // a zero step, which would never reach zero.
            if ( scrollView.scrollStep == 0 || ( scrollView.scrollStep < 0 && scrollView.remainingScroll > 0 ) || ( scrollView.scrollStep > 0 && scrollView.remainingScroll < 0 ) ) {
                // 已越过原点，归零
                scrollView.remainingScroll = 0;
            }
            // 滚动并继续
            scrollView.scrollChild.scrollTo( 0, scrollView.remainingScroll );
            // It is rescheduled even after reaching zero; that extra message then fails the check
            // and the loop stops.
            sendEmptyMessageDelayed( 0, 5  );
        }
    }
}
