/*
 * Message-dialog button listener for TransferActivity that dismisses the dialog and does nothing
 * else with the activity.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class TransferDismissListener implements DialogButtonListener {

	final TransferActivity activity;

	TransferDismissListener(TransferActivity tTransferActivity) {
		activity = tTransferActivity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
