/*
 * Receives messages on the handler's thread and turns them into repayment steps for
 * RepaymentActivity. Message 1 carries a raw Alipay result string, the same shape AlipayPayTask
 * posts. Its status code chooses between telling the presenter of a result or a cancel and showing
 * a dialog. Message 2 starts an Alipay repayment for the activity's repayList, and other message
 * codes are dropped.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.crypto.AlipayResult;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RepaymentResultHandler extends Handler{
	final RepaymentActivity repaymentActivity;
	
	RepaymentResultHandler(RepaymentActivity repaymentActivity){
		this.repaymentActivity = repaymentActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 支付宝支付
		case 1: {
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();

			// Each status is compared with TextUtils.equals, which also accepts a null status; a
			// status matching none of the five branches leaves the screen unchanged.
			if (TextUtils.equals(resultStatus, "9000")) {
				repaymentActivity.superLoanPresenter.aliPayRepaymentResult(repaymentActivity.transactionId);
				
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// 支付结果确认中
				try{
					(new MessageDialogBuilder(repaymentActivity.context))
						.setTitle("提示").setMessage("正在处理中")
						.setPositiveButton("确认", new DismissProcessingDialogListener(this)).show();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			} else if (TextUtils.equals(resultStatus, "4000")) {
				repaymentActivity.showConfirmDialog(R.string.repaymentfailure, R.string.otherrepaymenttype, R.string.repaymentcancel, 
						R.color.text_data_fontcolor, R.color.font2);
			} else if (TextUtils.equals(resultStatus, "6001")) {
				repaymentActivity.superLoanPresenter.aliPayRepaymentCancel(repaymentActivity.transactionId);
			} else if (TextUtils.equals(resultStatus, "6002")) {
				// Errors while building or showing the dialog are printed and swallowed, so the
				// handler keeps running.
				try{
					(new MessageDialogBuilder(repaymentActivity.context))
						.setTitle("提示").setMessage("网络不稳定")
						.setPositiveButton("确认", new ConfirmDialogDismissListener(this)).show();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		}
		case 2: {
			repaymentActivity.superLoanPresenter.getAliPayRepayment(repaymentActivity.repayList);
			break;
		}
		default:
			break;
		}
	}
}
