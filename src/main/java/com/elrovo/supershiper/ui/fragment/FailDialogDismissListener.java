/*
 * Confirm-button handler for the failure-message dialog that DynamicLoginHandler shows when a code
 * request fails; pressing the button only dismisses the dialog.
 */
package com.elrovo.supershiper.ui.fragment;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class FailDialogDismissListener implements DialogButtonListener {

	final DynamicLoginHandler loginHandler;
	FailDialogDismissListener(DynamicLoginHandler loginHandler) {
		this.loginHandler = loginHandler;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
	}
}
