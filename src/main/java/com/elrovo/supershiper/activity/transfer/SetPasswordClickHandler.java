/*
 * Confirm-dialog handler that closes the dialog and then opens PasswordAuthActivity with the
 * "setting" argument, using the transfer activity's context to start it.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.activity.pay.PasswordAuthActivity;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class SetPasswordClickHandler implements ClickHandler {
	final TransferActivity activity;

	SetPasswordClickHandler(TransferActivity tTransferActivity) {
		activity = tTransferActivity;
	}

	@Override
	public void handle(ConfirmDialogBuilder tConfirmDialogBuilder) {
		tConfirmDialogBuilder.dismiss();

		PasswordAuthActivity.start(activity.context, "setting");
	}

}
