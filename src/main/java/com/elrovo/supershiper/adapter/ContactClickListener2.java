/*
 * Opens a screen for an order when its status area is tapped, choosing the target from the order's
 * type and status id. It uses the adapter's package-private context to start the activity.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.activity.order.MyContactActivity;
import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;

class ContactClickListener2 implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final OrderBean order;

    ContactClickListener2(OrderListAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {

        // Type "1" with status "1" opens MyContactActivity, and type "2" with status "1" opens the
        // driver detail with page argument 0. Every other pair falls through to the order detail.
        // That path needs the context to be an Activity.
        if("1".equals(order.getOrderType()) && "1".equals(order.getOrderStatusId())){
            MyContactActivity.start(adapter.context, order);
        }else if("2".equals(order.getOrderType()) && "1".equals(order.getOrderStatusId())){
            DriverBean driver = order.getDriverInfo();
            DriverDetailActivity.start(adapter.context, driver, order.getOrderId(), 0);
        } else {
            OrderDetailActivity.start((Activity) adapter.context, order);
        }
    }
}
