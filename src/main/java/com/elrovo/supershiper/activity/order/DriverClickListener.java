/*
 * Opens the driver detail screen for one driver from the order-generation screen, passing along
 * whichever order id the activity holds at that moment.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;

/**
 * 点击跳转车主详情页面
 */
class DriverClickListener implements View.OnClickListener {
    final OrderGenerateActivity activity;

    /**
     * Fixed at construction, so each listener always opens the same driver.
     */
    private final DriverBean driver;

    DriverClickListener(OrderGenerateActivity activity,
            DriverBean driver) {
        this.activity = activity;
        this.driver = driver;
    }

    /**
     * Prefers messageBean with 1 as the last argument, then orderBean with 0, and otherwise an
     * empty order id with 0.
     */
    public void onClick(View view) {
        // The beans are read at click time rather than at construction, so an order loaded after
        // the listener was made is still used.
        if (activity.messageBean != null) {
            DriverDetailActivity.start(activity.context, this.driver,
                    activity.messageBean.getOrderId(), 1);
        } else if (activity.orderBean != null) {
            DriverDetailActivity.start(activity.context, this.driver,
                    activity.orderBean.getOrderId(), 0);
        } else {
            DriverDetailActivity.start(activity.context, this.driver, "", 0);
        }
    }
}
