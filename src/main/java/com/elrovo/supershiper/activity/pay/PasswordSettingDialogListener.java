/*
 * On confirm, closes the dialog first and then opens the password screen in "setting" mode.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class PasswordSettingDialogListener implements ClickHandler{
	final PayMoneyActivity activity;
	
	PasswordSettingDialogListener(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handle(ConfirmDialogBuilder dialog) {
		dialog.dismiss();
		PasswordAuthActivity.start(activity.context, "setting");
	}
}
