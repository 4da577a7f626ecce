/*
 * Finishes TransferNoteDetailActivity when its header's close callback fires, with no confirmation
 * first.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Back button of TransferNoteDetailActivity; closes it with no prompt.
 */
class TransferNoteDetailCloseListener implements HeaderClickListener {
	final TransferNoteDetailActivity activity;

	TransferNoteDetailCloseListener(TransferNoteDetailActivity tTransferNoteDetailActivity) {
		activity = tTransferNoteDetailActivity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
