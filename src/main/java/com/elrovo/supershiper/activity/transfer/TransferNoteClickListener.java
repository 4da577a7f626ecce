package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Back button of TransferNoteActivity; closes it with no prompt.
 */
class TransferNoteClickListener implements HeaderClickListener {
	final TransferNoteActivity activity;

	TransferNoteClickListener(TransferNoteActivity tTransferNoteActivity) {
		activity = tTransferNoteActivity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
