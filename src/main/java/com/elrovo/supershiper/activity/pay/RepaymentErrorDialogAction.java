/*
 * Confirm-side action for the repayment prompts, chosen by the message resource. Give-up closes
 * the screen, not-enough-money opens account recharge, failure just closes the dialog, and any
 * other message only dismisses.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.AccountRechargeActivity;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class RepaymentErrorDialogAction implements ClickHandler {

	final RepaymentActivity activity;
	
	private final int messageResId;
	
	RepaymentErrorDialogAction(RepaymentActivity activity, final int messageResId){
		this.activity = activity;
		this.messageResId = messageResId;
	}
	
	@Override
	public void handle(ConfirmDialogBuilder dialog) {
		if(messageResId == R.string.giveuprepayment){ // 确定返回上一页
			dialog.dismiss();
			activity.finish(); 
		}else if(messageResId == R.string.repaymentnotenoughmoney){ // 充值
			dialog.dismiss();
			// Setting lastClickTime to 0 clears the recorded time of the last click, so a check
			// against it will not hold back the next click.
			activity.lastClickTime = 0;
			AccountRechargeActivity.launch(activity.context);
		}else if(messageResId == R.string.repaymentfailure){ // 关闭对话框
			dialog.dismiss();
			activity.lastClickTime = 0;
		}else{ // 关闭对话框
			dialog.dismiss();
		}
	}

}
