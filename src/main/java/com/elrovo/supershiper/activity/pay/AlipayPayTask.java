/*
 * Runs the Alipay SDK payment with the given order string on whichever thread executes this
 * Runnable. It then posts the raw result string to the activity's handler as message what 1.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
	final PayMoneyActivity activity;
	
	private final String payInfo;

	AlipayPayTask(PayMoneyActivity activity, String payInfo) {
		this.activity = activity;
		
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(this.payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
