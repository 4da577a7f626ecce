/*
 * Dialog button handler for the waiting-repayment screen; it only dismisses the dialog it receives
 * and makes no other change to the activity.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class WaitRepaymentDialogDismissListener implements DialogButtonListener {

	final WaitRepaymentActivity activity;
	
	WaitRepaymentDialogDismissListener(WaitRepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
