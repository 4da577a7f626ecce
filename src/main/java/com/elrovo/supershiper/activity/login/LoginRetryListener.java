package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

/**
 * A DialogButtonListener that keeps a LoginActivity reference; its button callback only dismisses
 * the MessageDialogBuilder it is given.
 */
class LoginRetryListener implements DialogButtonListener {
	
	final LoginActivity activity;
	
	LoginRetryListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
