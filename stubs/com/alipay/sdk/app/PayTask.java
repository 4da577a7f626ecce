// A stand-in for Alipay's PayTask, written for this project. There is no Alipay here: a payment
// answers "cancelled" (6001) unless a test's own call set the next answer (setNextAnswer).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String nextStatus;
	private static String nextMemo;

	public PayTask(Activity activity) {
	}

	/**
	 * For tests: the answer to the next pay call only, e.g. "9000" (paid), "8000" (being confirmed),
	 * "4000" (failed), "6002" (network error).
	 */
	public static synchronized void setNextAnswer(String resultStatus, String memo) {
		nextStatus = resultStatus;
		nextMemo = memo;
	}

	/** Blocks like the real call; answers in Alipay's resultStatus={..};memo={..};result={..} form. */
	public String pay(String orderInfo) {
		String status;
		String memo;
		synchronized (PayTask.class) {
			status = nextStatus == null ? "6001" : nextStatus;
			memo = nextStatus == null ? "用户取消" : nextMemo;
			nextStatus = null;
			nextMemo = null;
		}
		String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + status + "};memo={" + (memo == null ? "" : memo) + "};result={" + result + "}";
	}

	/** No Alipay account is on this device. */
	public boolean checkAccountIfExist() {
		return false;
	}
}
