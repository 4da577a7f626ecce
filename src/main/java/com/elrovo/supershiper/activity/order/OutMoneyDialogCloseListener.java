/*
 * Dialog button callback for the withdrawal screen that dismisses the given MessageDialogBuilder
 * and does nothing else with the activity.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class OutMoneyDialogCloseListener implements DialogButtonListener{

	final OutMoneyActivity activity;

	OutMoneyDialogCloseListener(OutMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}

}
