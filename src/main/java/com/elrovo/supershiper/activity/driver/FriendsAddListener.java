/*
 * When the header's add action fires on the friends screen, opens AddDriverSelectionActivity with
 * the activity as launching context.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.activity.contact.AddDriverSelectionActivity;
import com.elrovo.supershiper.widget.ConfirmCallback;

class FriendsAddListener implements ConfirmCallback {
	final FriendsActivity activity;
	
	FriendsAddListener(FriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAddClick() {
		//点击添加好友事件
		AddDriverSelectionActivity.start(activity);
	}
}
