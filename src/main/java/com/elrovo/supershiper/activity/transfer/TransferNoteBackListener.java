package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Back button of TransferNoteActivity; closes it with no prompt.
 */
class TransferNoteBackListener implements HeaderClickListener {
	final TransferNoteActivity activity;

	TransferNoteBackListener(TransferNoteActivity tTransferNoteActivity) {
		activity = tTransferNoteActivity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
