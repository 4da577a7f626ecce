/*
 * Cancel-side action for the same repayment prompts, chosen by the message resource after logging
 * its text. Give-up resets lastBackTime and not-enough-money resets lastClickTime. Failure makes
 * noInfoLayout fade in with the alpha animation and opens the payment type popup.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class RepaymentErrorDialogListener implements ClickHandler {

	final RepaymentActivity activity;
	
	private final int messageResId;
	
	RepaymentErrorDialogListener(RepaymentActivity activity, final int messageResId){
		this.activity = activity;
		this.messageResId = messageResId;
	}
	
	@Override
	public void handle(ConfirmDialogBuilder dialog) {
		LogUtils.log("RepaymentActivity", activity.getResources().getString(messageResId));
		if(messageResId == R.string.giveuprepayment){ // 关闭对话框
			// Resetting lastBackTime to 0 clears the stored back-press time, so the next back
			// press is measured fresh rather than against this one.
			activity.lastBackTime = 0;
			dialog.dismiss();
		}else if(messageResId == R.string.repaymentnotenoughmoney){ // 关闭对话框
			activity.lastClickTime = 0;
			dialog.dismiss();
		}else if(messageResId == R.string.repaymentfailure){ // 修改还款方式
			dialog.dismiss();
			activity.lastClickTime = 0;
			Animation anim = AnimationUtils.loadAnimation(activity.context, R.anim.alpha_anim);
			// RepaymentTypePopupDismissListener hides noInfoLayout again when a popup it is
			// attached to closes.
			activity.noInfoLayout.setVisibility(View.VISIBLE);
			activity.noInfoLayout.startAnimation(anim);
			activity.showPayTypePopup();
		}else{ // 关闭对话框
			dialog.dismiss();
		}
	}

}
