/*
 * Dialog button handler for error prompts on the password authentication screen; it only dismisses
 * the dialog it receives, with no other effect.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class PasswordAuthErrorDismissListener implements DialogButtonListener {

	final PasswordAuthActivity activity;
	
	PasswordAuthErrorDismissListener(PasswordAuthActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
