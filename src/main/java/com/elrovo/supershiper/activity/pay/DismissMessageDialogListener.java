/*
 * Button listener that closes a message dialog and does nothing else, leaving the activity
 * unchanged.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DismissMessageDialogListener implements DialogButtonListener{
	final PayMoneyActivity activity;
	
	DismissMessageDialogListener(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
