/*
 * Background Runnable that submits the order string to the Alipay SDK's pay call. It posts the
 * returned result string to the repayment activity's handler with code 1, which keeps it apart
 * from the account check's code 2.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask2 implements Runnable {

	final RepaymentActivity activity;
	
	private final String orderInfo;
	
	AlipayPayTask2(RepaymentActivity activity, final String orderInfo){
		this.activity = activity;
		this.orderInfo = orderInfo;
	}
	
	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

}
