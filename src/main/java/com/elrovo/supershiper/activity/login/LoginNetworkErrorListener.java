/*
 * A DialogButtonListener bound to a LoginActivity; when its button is pressed it dismisses the
 * MessageDialogBuilder given to the callback.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class LoginNetworkErrorListener implements DialogButtonListener {
	
	final LoginActivity activity;
	
	LoginNetworkErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
