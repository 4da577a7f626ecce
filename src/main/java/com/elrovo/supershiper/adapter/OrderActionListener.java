/*
 * Click handler that picks a screen for an order from the status, pay state and evaluate state
 * captured when it was built. It starts that screen with the owning OrderListAdapter's context.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.EvaluateDriverActivity;
import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.activity.pay.PayMoneyActivity;
import com.elrovo.supershiper.bean.OrderBean;

class OrderActionListener implements View.OnClickListener {
	private final OrderBean order;
	private final String payState;
	private final String evaluateState;
	private final String status;
	final OrderListAdapter adapter;

	OrderActionListener(OrderListAdapter adapter, String status, OrderBean order, String payState, String evaluateState) {
		this.adapter = adapter;
		this.status = status;
		this.order = order;
		this.payState = payState;
		this.evaluateState = evaluateState;
	}

	@Override
	public void onClick(View v) {
		// Any status other than "4" opens tracking. Under "4", pay "0" or pay "1" with evaluate
		// "0" opens payment, and pay "0" with evaluate "1" opens evaluation. Any other pair, such
		// as pay "1" with evaluate "1", does nothing.
		if (!"4".equals(status)) {
			TrackActivity.start(adapter.context, order, false);
		} else if ("4".equals(status) && "0".equals(payState) && "0".equals(evaluateState)) {
			PayMoneyActivity.start4(adapter.context, order);
		} else if ("1".equals(payState) && "0".equals(evaluateState)) {
			PayMoneyActivity.start4(adapter.context, order);
		} else if ("4".equals(status) && "0".equals(payState) && "1".equals(evaluateState)) {
			EvaluateDriverActivity.start(adapter.context, order,"","","");
		}
	}
}
