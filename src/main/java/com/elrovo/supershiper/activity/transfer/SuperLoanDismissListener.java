/*
 * Message-dialog button listener for SuperLoanActivity that only dismisses the dialog it is
 * attached to.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class SuperLoanDismissListener implements DialogButtonListener {
	final SuperLoanActivity activity;

	SuperLoanDismissListener(SuperLoanActivity tSuperLoanActivity) {
		activity = tSuperLoanActivity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
