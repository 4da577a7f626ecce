/*
 * Dialog button handler for the password charge screen; it only dismisses the dialog it is handed
 * and changes nothing else in the activity.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PasswordChargeDialogDismissListener implements DialogButtonListener {

	final PasswordChargeActivity activity;
	
	PasswordChargeDialogDismissListener(PasswordChargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
