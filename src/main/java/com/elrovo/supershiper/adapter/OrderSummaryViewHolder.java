/*
 * Holds the route, amount, length, note, price, status and again views of one order summary row.
 * xUtils ViewUtils.inject binds them from the field annotations, and the holder also keeps the
 * OrderListAdapter passed in.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class OrderSummaryViewHolder {

	final OrderListAdapter adapter;

	@ViewInject(R.id.tv_order_from_province)
	TextView fromProvinceText;

	@ViewInject(R.id.tv_order_to_province)
	TextView toProvinceText;

	@ViewInject(R.id.tv_order_amount)
	TextView amountText;

	@ViewInject(R.id.tv_order_height)
	TextView heightText;

	@ViewInject(R.id.tv_order_note)
	TextView noteText;

	@ViewInject(R.id.tv_order_money)
	TextView moneyText;

	@ViewInject(R.id.tv_order_status)
	TextView statusText;

	@ViewInject(R.id.tv_order_again)
	TextView againText;

	/**
	 * The annotated fields are assigned only by this inject call, from ids found inside the given
	 * view.
	 */
	public OrderSummaryViewHolder(OrderListAdapter adapter, View view) {
		this.adapter = adapter;
		ViewUtils.inject(this, view);
	}
}
