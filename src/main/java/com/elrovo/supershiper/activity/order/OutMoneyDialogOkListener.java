/*
 * OK-button callback for the withdrawal screen's message dialog; a click only dismisses that
 * dialog, with no further action on the activity.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class OutMoneyDialogOkListener implements DialogButtonListener{

	final OutMoneyActivity activity;

	OutMoneyDialogOkListener(OutMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
