/*
 * Dialog button handler for repayment alerts; it only dismisses the dialog it receives and leaves
 * the activity's state as it was.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RepaymentAlertDismissListener implements DialogButtonListener {

	final RepaymentActivity activity;
	
	RepaymentAlertDismissListener(RepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
