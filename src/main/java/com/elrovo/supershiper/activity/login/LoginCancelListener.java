/*
 * A DialogButtonListener tied to a LoginActivity; a button press only dismisses the
 * MessageDialogBuilder passed to the callback.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class LoginCancelListener implements DialogButtonListener {
	
	final LoginActivity activity;
	
	LoginCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
