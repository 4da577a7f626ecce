/*
 * Performs the action for a payment error dialog, chosen by the message resource id the listener
 * was built with.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.AccountRechargeActivity;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class PayErrorDialogActionListener implements ClickHandler{
	final PayMoneyActivity activity;
	private final int errorResId;
	
	PayErrorDialogActionListener(PayMoneyActivity activity, int errorResId){
		this.activity = activity;
		this.errorResId = errorResId;
	}
	
	@Override
	public void handle(ConfirmDialogBuilder dialog) {
		// Give-up closes both the dialog and the payment screen. Not-enough-money clears
		// lastPayClickTime and opens recharge, and pay failure clears lastPayClickTime. Any other
		// id leaves the dialog open.
		if(errorResId == R.string.giveuppay){
			dialog.dismiss();
			activity.finish();
		}
		else if(errorResId == R.string.transfernotenoughmoney){
			dialog.dismiss();
			activity.lastPayClickTime = 0;
			AccountRechargeActivity.launch(activity.context);
		}
		else if(errorResId == R.string.payfailure){
			activity.lastPayClickTime = 0;
			dialog.dismiss();
		}
	}
}
