package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

/**
 * Button of the error dialog of TransferNoteActivity; it only closes the dialog.
 */
class TransferNoteDialogListener implements DialogButtonListener {
	final TransferNoteActivity activity;

	TransferNoteDialogListener(TransferNoteActivity tTransferNoteActivity) {
		activity = tTransferNoteActivity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
