/*
 * A DialogButtonListener holding a LoginActivity; the button callback closes whichever
 * MessageDialogBuilder it receives and starts no other work.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class LoginConfirmListener implements DialogButtonListener {
	
	final LoginActivity activity;
	
	LoginConfirmListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
