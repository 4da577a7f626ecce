/*
 * Opens the driver detail screen for the waiting activity's order, passing the driver info, the
 * order id (an empty id when orderBean is null) and a fixed 0.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;

class DriverDetailClickListener2 implements View.OnClickListener {
	final OrderWaitActivity activity;

	DriverDetailClickListener2(OrderWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.orderBean != null) {
			DriverDetailActivity.start(activity.context,
					activity.orderBean.getDriverInfo(),
					activity.orderBean.getOrderId(), 0);
		} else {
			DriverDetailActivity.start(activity.context,
					activity.orderBean.getDriverInfo(), "", 0);
		}
	}

}
