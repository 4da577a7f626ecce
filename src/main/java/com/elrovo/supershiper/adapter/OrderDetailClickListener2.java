/*
 * Opens the detail screen for the order it was built with whenever the row's detail area is
 * clicked.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.view.View;

import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;

/*
 * 订单明细
 */
class OrderDetailClickListener2 implements View.OnClickListener {
	private final OrderBean order;
	final AwaitOrderAdapter adapter;

	OrderDetailClickListener2(AwaitOrderAdapter adapter, OrderBean order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		// The cast needs the adapter to have been built with an Activity context, and any other
		// Context throws ClassCastException here.
		OrderDetailActivity.start((Activity) adapter.context, order);
	}
}
