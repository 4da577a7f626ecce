/*
 * When the header's add action fires on the my-driver screen, opens AddDriverSelectionActivity
 * with the activity as launching context.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.activity.contact.AddDriverSelectionActivity;
import com.elrovo.supershiper.widget.ConfirmCallback;

class MyDriverAddListener implements ConfirmCallback {
	final MyDriverActivity activity;
	
	MyDriverAddListener(MyDriverActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAddClick() {
		// 添加好友
		AddDriverSelectionActivity.start(activity);
	}
}
