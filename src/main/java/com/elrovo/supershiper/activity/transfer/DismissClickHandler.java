/*
 * Confirm-dialog click handler that only dismisses the dialog, leaving the transfer screen and its
 * fields untouched.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class DismissClickHandler implements ClickHandler {
	final TransferActivity activity;

	DismissClickHandler(TransferActivity tTransferActivity) {
		activity = tTransferActivity;
	}

	@Override
	public void handle(ConfirmDialogBuilder tConfirmDialogBuilder) {
		tConfirmDialogBuilder.dismiss();
	}
}
