/*
 * Confirm-button handler for the empty-phone dialog that PhoneVerifyCallback.canTrigger shows;
 * pressing the button only dismisses that dialog.
 */
package com.elrovo.supershiper.ui.fragment;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class EmptyPhoneDialogListener implements DialogButtonListener {

	final PhoneVerifyCallback callback;
	EmptyPhoneDialogListener(PhoneVerifyCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
