/*
 * Background Runnable that asks the Alipay SDK whether an Alipay account exists and posts that
 * boolean to the repayment activity's handler with message code 2.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckTask implements Runnable {

	final RepaymentActivity activity;
	
	AccountCheckTask(RepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		boolean isExist = payTask.checkAccountIfExist();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}
	
}
