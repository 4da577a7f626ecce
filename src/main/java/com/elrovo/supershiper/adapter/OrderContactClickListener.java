/*
 * Click handler for the status area of an awaiting-order row. It reads the order's type and status
 * when clicked and opens either the contact screen or the driver detail screen.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.activity.order.MyContactActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderContactClickListener implements View.OnClickListener {
	private final OrderBean order;
	final AwaitOrderAdapter adapter;

	OrderContactClickListener(AwaitOrderAdapter adapter, OrderBean order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// The only pairs that act are type "1" and type "2", each with status "1". Type "2" passes
		// the order's driver info and order id. Any other pair does nothing, which matches the
		// rows where AwaitOrderAdapter hides both the icon and the reminder.
		if ("1".equals(order.getOrderType()) && "1".equals(order.getOrderStatusId())) {
			// 联系调度
			MyContactActivity.start(adapter.context, order);
		} else if ("2".equals(order.getOrderType()) && "1".equals(order.getOrderStatusId())) {
			DriverDetailActivity.start(adapter.context, order.getDriverInfo(), order.getOrderId(), 0);
		}
	}
}
