/*
 * Dialog button handler that closes the dialog passed to it and takes no other action, leaving the
 * owning RepaymentResultHandler's state unchanged.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class ConfirmDialogDismissListener implements DialogButtonListener {

	final RepaymentResultHandler owner;
	
	ConfirmDialogDismissListener(RepaymentResultHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
