/*
 * Header back handler that finishes TransferDetailActivity when the close button in its header is
 * pressed.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.HeaderClickListener;

class TransferDetailBackListener implements HeaderClickListener {

	final TransferDetailActivity activity;

	TransferDetailBackListener(TransferDetailActivity tTransferDetailActivity) {
		activity = tTransferDetailActivity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
