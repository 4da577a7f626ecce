/*
 * Opens the driver evaluation screen for the current order when the confirm callback's add action
 * fires.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.activity.driver.EvaluateDriverActivity;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ConfirmCallback;

class EvaluateDriverClickListener implements ConfirmCallback{
	final PayMoneyActivity activity;
	
	EvaluateDriverClickListener(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAddClick() {
		// Nothing happens unless there is an order, driver info and a non-blank driver id, because
		// all three are passed to the evaluation screen.
		if (activity.orderBean != null && activity.orderBean.getDriverInfo() != null
				&& !TextUtils2.isBlank(activity.orderBean.getDriverInfo().getDriverId())) {
			EvaluateDriverActivity.start(
					activity.context,
					activity.orderBean,
					activity.orderBean.getOrderId(),
					activity.orderBean.getDriverInfo().getDriverId(), "");
		}
	}
}
