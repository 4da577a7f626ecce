/*
 * Dialog button handler for error prompts on the password charge screen; it only dismisses the
 * given dialog and changes nothing else.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PasswordChargeErrorDismissListener implements DialogButtonListener {

	final PasswordChargeActivity activity;
	
	PasswordChargeErrorDismissListener(PasswordChargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
