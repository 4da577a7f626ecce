/*
 * Handles taps on a message row's pay-or-evaluate button. It picks a screen from the message's
 * evaluated and paid flags and passes an order built by the adapter's toOrderBean.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.EvaluateDriverActivity;
import com.elrovo.supershiper.activity.pay.PayMoneyActivity;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.utils.LogUtils;

class CommentDriverClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final MessageBean message;

	CommentDriverClickListener(MessageAdapter adapter, MessageBean message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View arg0) {
		LogUtils.log("MessageAdapter", "comment_driver");
		// Flags are compared as the strings "0" and "1". Unpaid messages open payment whether
		// evaluated or not, and paid but unevaluated ones open driver evaluation. Any other pair,
		// such as both "1" or a blank flag, does nothing.
		if ("0".equals(message.getIsEvaluated()) && "0".equals(message.getIsPayed())) {
			PayMoneyActivity.start4(adapter.context, adapter.toOrderBean(message));
		} else if ("1".equals(message.getIsEvaluated()) && "0".equals(message.getIsPayed())) {
			PayMoneyActivity.start4(adapter.context, adapter.toOrderBean(message));
		} else if ("0".equals(message.getIsEvaluated()) && "1".equals(message.getIsPayed())) {
			LogUtils.log("MessageAdapter", "评价司机");
			EvaluateDriverActivity.start(adapter.context, adapter.toOrderBean(message), message.getOrderId(),
					message.getDriverId(), message.getMessageId());
		}
	}
}
