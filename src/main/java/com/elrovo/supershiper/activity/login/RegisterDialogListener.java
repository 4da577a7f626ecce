/*
 * A DialogButtonListener for RegisterActivity dialogs; a button press dismisses the
 * MessageDialogBuilder passed to the callback and does nothing else.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RegisterDialogListener implements DialogButtonListener {
	
	final RegisterActivity activity;
	
	RegisterDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
