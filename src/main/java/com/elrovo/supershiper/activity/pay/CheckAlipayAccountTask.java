/*
 * Asks the Alipay SDK whether an Alipay account exists and posts the answer, boxed as a Boolean in
 * msg.obj, to the activity's handler as message what 2.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class CheckAlipayAccountTask implements Runnable {
	final PayMoneyActivity activity;
	
	CheckAlipayAccountTask(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		boolean accountExist = payTask.checkAccountIfExist();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = accountExist;
		activity.handler.sendMessage(msg);
	}
}
