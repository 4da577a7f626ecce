/*
 * Header close handler for the transfer screen. Instead of leaving, it asks for confirmation with
 * the giveuptransfer message, which TransferConfirmClickHandler treats as finishing the activity.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.HeaderClickListener;

class GiveUpClickListener implements HeaderClickListener {
	final TransferActivity activity;

	GiveUpClickListener(TransferActivity tTransferActivity) {
		activity = tTransferActivity;
	}

	@Override
	public void onClose() {
		activity.showConfirmDialog(R.string.giveuptransfer, R.string.repaymentcancel, R.string.repaymentconfirm,
				R.color.text_data_fontcolor, R.color.text_data_fontcolor);
	}
}
