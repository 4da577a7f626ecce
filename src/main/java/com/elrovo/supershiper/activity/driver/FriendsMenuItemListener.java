/*
 * Dialog button callback for the friends screen: pressing the button dismisses the dialog passed
 * in, with no other effect.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class FriendsMenuItemListener implements DialogButtonListener {
	final FriendsActivity activity;
	
	FriendsMenuItemListener(FriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialogBuilder dialog) {
		dialog.dismiss();
		// 关闭弹框
	}
}
