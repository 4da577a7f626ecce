/*
 * Confirm-button handler for the invalid-number dialog that PhoneVerifyCallback.canTrigger shows;
 * pressing the button only dismisses that dialog.
 */
package com.elrovo.supershiper.ui.fragment;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class InvalidPhoneDialogListener implements DialogButtonListener {

	final PhoneVerifyCallback callback;
	InvalidPhoneDialogListener(PhoneVerifyCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
