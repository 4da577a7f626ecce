/*
 * Closes the in-progress dialog shown by RepaymentResultHandler. onButtonClick only dismisses the
 * dialog and does not call back into the handler it holds.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DismissProcessingDialogListener implements DialogButtonListener{
	final RepaymentResultHandler handler;
	
	DismissProcessingDialogListener(RepaymentResultHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
