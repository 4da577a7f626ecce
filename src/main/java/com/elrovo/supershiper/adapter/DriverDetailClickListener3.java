/*
 * Click handler for a row's driver area that opens the driver detail screen with the order's
 * driver, the order id and 0, started from the adapter's context.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;

class DriverDetailClickListener3 implements View.OnClickListener {

    final OrderAdapter adapter;
    private final OrderBean order;

    DriverDetailClickListener3(OrderAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        DriverDetailActivity.start(adapter.context, order.getDriverInfo(), order.getOrderId(), 0);
    }
}
