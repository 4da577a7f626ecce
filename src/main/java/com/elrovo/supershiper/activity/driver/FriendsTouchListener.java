/*
 * On any touch of the watched view, hides the keyboard and restores the default friends layout:
 * header, choose and bottom layouts are shown, and the search and no-data layouts are hidden.
 */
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
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		KeyboardUtils.hideKeyboard(activity.searchInput,
		        activity.context);
		activity.header.setVisibility(View.VISIBLE);
		activity.searchLayout.setVisibility(View.GONE);
		activity.chooseLayout.setVisibility(View.VISIBLE);
		activity.noDataLayout.setVisibility(View.GONE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
		// clearingSearch is set before setText("") because clearing fires
		// FriendsSearchTextWatcher.afterTextChanged, which reads the flag to keep the no-data
		// layout hidden.
		if (!TextUtils2.isBlank(activity.searchInput.getText()
		        .toString())) {
			activity.clearingSearch = true;
			activity.searchInput.setText("");
		}
		// Returns false, so the touch is not consumed and the view still handles it.
		return false;
	}
}
