/*
 * Dialog button handler for the password authentication screen; it only dismisses the dialog it
 * receives and leaves the activity untouched.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PasswordAuthDialogDismissListener implements DialogButtonListener {

	final PasswordAuthActivity activity;
	
	PasswordAuthDialogDismissListener(PasswordAuthActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
