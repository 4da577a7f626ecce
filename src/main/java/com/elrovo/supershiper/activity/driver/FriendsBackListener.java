/*
 * When the header's close callback fires, finishes the friends activity, returning to the previous
 * screen.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

class FriendsBackListener implements HeaderClickListener {
	final FriendsActivity activity;
	
	FriendsBackListener(FriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.finish();
	}
}
