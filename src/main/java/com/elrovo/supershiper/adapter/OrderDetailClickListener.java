/*
 * Opens the order detail screen for the bound order on tap; the adapter's context must be an
 * Activity or the cast throws ClassCastException.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderDetailClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final OrderBean order;

    OrderDetailClickListener(OrderListAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.start((Activity)adapter.context, order);
    }
}
