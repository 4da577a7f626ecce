/*
 * Opens DriverDetailActivity for the driver bound to a transport row's avatar, passing the order
 * id and 0; the order object is kept only for its id.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;

class DriverClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final DriverBean driver;

    private final OrderBean order;

    DriverClickListener(OrderListAdapter adapter, DriverBean driver, OrderBean order) {
        this.adapter = adapter;
        this.driver = driver;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        DriverDetailActivity.start(adapter.context, driver, order.getOrderId(), 0);
    }
}
