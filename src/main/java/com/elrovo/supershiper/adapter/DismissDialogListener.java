/*
 * Button handler for the message dialog that DriverRemoveHandler shows when a removal fails;
 * pressing the button only closes that dialog.
 */
package com.elrovo.supershiper.adapter;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DismissDialogListener implements DialogButtonListener {

	final DriverRemoveHandler handler;

	DismissDialogListener(DriverRemoveHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder builder) {
		builder.dismiss();
	}
}
