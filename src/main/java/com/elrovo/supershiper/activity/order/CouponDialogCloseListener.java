/*
 * Dialog button callback for the coupon screen: a click just dismisses the MessageDialogBuilder
 * passed in and leaves the activity untouched.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class CouponDialogCloseListener implements DialogButtonListener {

	final CouponActivity activity;

	CouponDialogCloseListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
