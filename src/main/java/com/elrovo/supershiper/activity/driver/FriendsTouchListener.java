package com.elrovo.supershiper.activity.driver;

import android.view.MotionEvent;
import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class FriendsTouchListener implements View.OnTouchListener {
	final FriendsActivity activity;
	
	FriendsTouchListener(FriendsActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Leaves search mode as cancelSearch does. clearingSearch is set before setText(""), so the afterTextChanged it
	 * triggers keeps the bottom layout hidden. Returning false lets the touch continue to the view.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		KeyboardUtils.hideKeyboard(activity.searchInput,
		        activity.context);
		activity.header.setVisibility(View.VISIBLE);
		activity.searchLayout.setVisibility(View.GONE);
		activity.chooseLayout.setVisibility(View.VISIBLE);
		activity.unsearchLayout.setVisibility(View.VISIBLE);
		activity.bottomLayout.setVisibility(View.GONE);
		if (!TextUtils2.isBlank(activity.searchInput.getText()
		        .toString())) {
			activity.clearingSearch = true;
			activity.searchInput.setText("");
		}
		return false;
	}
}
