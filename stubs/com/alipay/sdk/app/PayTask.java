// A stand-in for Alipay's PayTask, written for this project. There is no Alipay here: a payment
// answers "cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/** Blocks like the real call; answers in Alipay's resultStatus={..};memo={..};result={..} form. */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	/** No Alipay account is on this device. */
	public boolean checkAccountIfExist() {
		return false;
	}
}
