/*
 * Message-dialog button listener tied to TransferActivity whose only effect is dismissing the
 * dialog; the activity itself is left as it is.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class TransferCloseListener implements DialogButtonListener {
	final TransferActivity activity;
	TransferCloseListener(TransferActivity tTransferActivity) {
		activity=tTransferActivity;
	}
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
