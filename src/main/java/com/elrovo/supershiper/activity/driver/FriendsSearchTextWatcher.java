package com.elrovo.supershiper.activity.driver;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;

class FriendsSearchTextWatcher implements TextWatcher {
	final FriendsActivity activity;
	
	FriendsSearchTextWatcher(FriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}
	
	/**
	 * Blank input restores the full friends list. The no-data layout is shown unless
	 * clearingSearch was set by FriendsTouchListener. Non-blank input filters through searchFriends
	 * and hides that layout.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
		String str = s.toString().trim();
		ArrayList fs = null;
		if (TextUtils2.isBlank(str)) {
			activity.adapter.replaceFriends(activity.friends);
			if (!activity.clearingSearch) {
				activity.noDataLayout.setVisibility(View.VISIBLE);
			} else {
				activity.noDataLayout.setVisibility(View.GONE);
			}
		} else {
			activity.noDataLayout.setVisibility(View.GONE);
			fs = (ArrayList) activity.searchFriends(str);
			activity.adapter.replaceFriends(fs);
		}
	}
}
