/*
 * Positive-button handler for TransferActivity's confirm dialogs. It branches on the message
 * resource the dialog was created with and clears lastPayClickTime in each handled case.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.AccountRechargeActivity;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class TransferConfirmClickHandler implements ClickHandler {
	final TransferActivity activity;
	private final int messageResId;

	TransferConfirmClickHandler(TransferActivity tTransferActivity, int resId) {
		activity = tTransferActivity;
		messageResId = resId;
	}

	@Override
	public void handle(ConfirmDialogBuilder tConfirmDialogBuilder) {

		// Giving up closes the screen, a lack of funds opens AccountRechargeActivity, and a
		// failure only dismisses the dialog. Any other message id does nothing, so the dialog
		// stays open.
		if (messageResId == R.string.giveuptransfer) {
			tConfirmDialogBuilder.dismiss();
			activity.lastPayClickTime = 0;
			activity.finish();

		} else if (messageResId == R.string.transfernotenoughmoney) {
			tConfirmDialogBuilder.dismiss();

			activity.lastPayClickTime = 0;
			AccountRechargeActivity.launch(activity.context);

		} else if (messageResId == R.string.transferfailure) {
			activity.lastPayClickTime = 0;
			tConfirmDialogBuilder.dismiss();
		}
	}
}
