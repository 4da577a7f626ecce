/*
 * When the GIF animation completes, sets the notice text from the activity's noticeDriverCount,
 * which is read at that moment rather than when the listener is built.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.utils.LogUtils;

import pl.droidsonroids.gif.AnimationListener;

class AnimationEndListener implements AnimationListener {
    final OrderSubmitActivity activity;

    AnimationEndListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCompleted() {
        LogUtils.debug("OrderSubmitActivity", "动画结束");
        activity.noticeText.setText(activity.noticeDriverCount + "辆货车将看到您的订单");
    }
}
