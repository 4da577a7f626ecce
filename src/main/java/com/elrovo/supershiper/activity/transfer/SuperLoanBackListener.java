/*
 * Header back handler that finishes SuperLoanActivity when the header's close button is pressed.
 */
package com.elrovo.supershiper.activity.transfer;

import com.elrovo.supershiper.widget.HeaderClickListener;

class SuperLoanBackListener implements HeaderClickListener {
	final SuperLoanActivity activity;

	SuperLoanBackListener(SuperLoanActivity tSuperLoanActivity) {
		activity = tSuperLoanActivity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
