/*
 * Opens the driver detail screen for a fixed driver from the order detail screen, logging the
 * click first.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.utils.LogUtils;

/**
 * 跳转车主详情页面
 */
class DriverDetailClickListener3 implements View.OnClickListener {
    final OrderDetailActivity activity;
    private final DriverBean driver;

    DriverDetailClickListener3(final OrderDetailActivity activity, final DriverBean driver) {
        this.activity = activity;
        this.driver = driver;
    }

    public void onClick(View view) {
        LogUtils.debug("OrderDetailActivity", "click detail");
        // Always passes an empty order id and 0, so the detail screen gets no order id from this
        // path.
        DriverDetailActivity.start(activity.context, this.driver, "", 0);
    }
}
