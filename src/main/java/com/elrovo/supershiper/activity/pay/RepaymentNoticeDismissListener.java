/*
 * Dialog button handler for repayment notices; it only dismisses the dialog it is given and leaves
 * the activity untouched.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RepaymentNoticeDismissListener implements DialogButtonListener {

	final RepaymentActivity activity;
	
	RepaymentNoticeDismissListener(RepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
