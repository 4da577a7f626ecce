/*
 * Dialog button handler for the repaid-orders screen; it only dismisses the dialog it receives and
 * leaves the activity untouched.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RepaymentYetDialogDismissListener implements DialogButtonListener {

	final RepaymentYetActivity activity;
	
	RepaymentYetDialogDismissListener(RepaymentYetActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
