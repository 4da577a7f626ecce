/*
 * Confirm-dialog click handler that only closes the dialog; it holds the activity but touches
 * nothing on it.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class DismissDialogListener implements ClickHandler{
	final PayMoneyActivity activity;
	
	DismissDialogListener(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handle(ConfirmDialogBuilder dialog) {
		dialog.dismiss();
	}
}
