/*
 * Click handler for an order row's address text that opens the order map screen for the order's
 * id, started from the adapter's context.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderMapActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderMapClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    private final OrderBean order;

    OrderMapClickListener(OrderAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        OrderMapActivity.start(adapter.context, order.getOrderId());
    }
}
