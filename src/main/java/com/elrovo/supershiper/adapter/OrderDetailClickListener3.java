/*
 * Click handler for an order row's left area that opens the same order detail screen with the
 * whole order, using the adapter's context.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderDetailClickListener3 implements View.OnClickListener {

    final OrderAdapter adapter;
    private final OrderBean order;

    OrderDetailClickListener3(OrderAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.start(adapter.context, order);
    }
}
