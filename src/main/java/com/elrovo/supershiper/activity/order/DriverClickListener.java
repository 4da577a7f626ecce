package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;

/**
 * 点击跳转车主详情页面
 */
class DriverClickListener implements View.OnClickListener {
    final OrderGenerateActivity activity;

    private final DriverBean driver;

    DriverClickListener(OrderGenerateActivity paramOrderGenerateActivity,
            DriverBean paramDriverBean) {
        activity = paramOrderGenerateActivity;
        this.driver = paramDriverBean;
    }

    /**
     * Prefers currentOrder with 1 as the last argument, then orderResult with 0, and otherwise an
     * empty order id with 0.
     */
    public void onClick(View paramView) {
        if (activity.currentOrder != null) {
            DriverDetailActivity.start(activity.context, this.driver,
                    activity.currentOrder.getOrderId(), 1);
        } else if (activity.orderResult != null) {
            DriverDetailActivity.start(activity.context, this.driver,
                    activity.orderResult.getOrderId(), 0);
        } else {
            DriverDetailActivity.start(activity.context, this.driver, "", 0);
        }
    }
}
