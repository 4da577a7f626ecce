/*
 * Handles the "again" text on a summary row. It logs the order's truck type id, posts a
 * MyOrderEvent carrying the order's info through EventBusHelper, and then finishes the hosting
 * activity. The post comes before finish, and the adapter's context must be a MyOrderActivity or
 * the cast throws ClassCastException.
 */
package com.elrovo.supershiper.adapter;

import android.util.Log;
import android.view.View;

import com.elrovo.supershiper.activity.order.MyOrderActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.eventbean.MyOrderEvent;

class ReorderClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final OrderInfoBean orderInfo;

    private final OrderBean order;

    ReorderClickListener(OrderListAdapter adapter, OrderInfoBean orderInfo,OrderBean order) {
        this.adapter = adapter;
        this.orderInfo = orderInfo;
        this.order = order;
    }

    @Override
    public void onClick(View v) {

        Log.e("MyOrderAdapter", "-->重新下单"+orderInfo.getRequireTruckTypeId());

        EventBusHelper.post(new MyOrderEvent(order.getOrderInfo()));
        ((MyOrderActivity)adapter.context).finish();


    }
}
