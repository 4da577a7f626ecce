/*
 * Warning-dialog button listener that just dismisses the dialog, with no change to the payment
 * activity's state.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DismissWarningDialogListener implements DialogButtonListener{
	final PayMoneyActivity activity;
	
	DismissWarningDialogListener(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
