/*
 * Alternative handler for TransferActivity's confirm dialogs. It logs the dialog's message text,
 * then clears click timestamps and dismisses the dialog without leaving the screen.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class TransferErrorClickHandler implements ClickHandler {
	final TransferActivity activity;
	private final int messageResId;

	TransferErrorClickHandler(TransferActivity tTransferActivity, int resId) {
		activity = tTransferActivity;
		messageResId = resId;
	}

	@Override
	public void handle(ConfirmDialogBuilder tConfirmDialogBuilder) {
		LogUtils.log("IBaseActivity", activity.getResources().getString(messageResId));

		// Unlike TransferConfirmClickHandler, giving up here also zeroes lastBackPressTime and
		// keeps the activity open. Other message ids are only logged, and the dialog stays
		// showing.
		if (messageResId == R.string.giveuptransfer) {
			activity.lastPayClickTime = 0;
			activity.lastBackPressTime = 0;
			tConfirmDialogBuilder.dismiss();
		} else if (messageResId == R.string.transfernotenoughmoney) {
			activity.lastPayClickTime = 0;
			tConfirmDialogBuilder.dismiss();
		} else if (messageResId == R.string.transferfailure) {
			activity.lastPayClickTime = 0;
			tConfirmDialogBuilder.dismiss();
		}
	}
}
