/*
 * Opens TrackActivity for the bound order with false; a transport row binds it to its driver
 * address text.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.bean.OrderBean;

class TrackClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final OrderBean order;

    TrackClickListener(OrderListAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        TrackActivity.start(adapter.context, order, false);
    }
}
