/*
 * Click handler for an order row's content area that opens the order detail screen with the whole
 * order, started from the adapter's context.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderContentClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    private final OrderBean order;

    OrderContentClickListener(OrderAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.start(adapter.context, order);
    }
}
