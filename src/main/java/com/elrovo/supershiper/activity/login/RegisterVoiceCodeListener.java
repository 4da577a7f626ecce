/*
 * Button listener for the phone-call code notice RegisterResultHandler shows when
 * activity.tellPending is set; pressing it only closes that notice.
 */
package com.elrovo.supershiper.activity.login;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RegisterVoiceCodeListener implements DialogButtonListener {
	
	final RegisterResultHandler handler;
	
	RegisterVoiceCodeListener(RegisterResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
