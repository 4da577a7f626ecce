package com.elrovo.supershiper.activity.transfer;

import android.view.View;

/**
 * Tap on the empty view of TransferNoteActivity; requests the current page again.
 */
class TransferNoteReloadListener implements View.OnClickListener {
	final TransferNoteActivity activity;

	TransferNoteReloadListener(TransferNoteActivity tTransferNoteActivity) {
		activity = tTransferNoteActivity;
	}

	@Override
	public void onClick(View v) {
		activity.presenter.transferNote(activity.page + "", activity.pageSize + "");
	}
}
