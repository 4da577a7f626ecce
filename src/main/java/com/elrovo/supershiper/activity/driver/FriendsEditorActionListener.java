/*
 * Runs a friends search when the keyboard's search action is pressed. It hides the keyboard and
 * trims the typed text; if the text is non-blank, the adapter's list is replaced with the
 * searchFriends results.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;

class FriendsEditorActionListener implements TextView.OnEditorActionListener {
	final FriendsActivity activity;
	
	FriendsEditorActionListener(FriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// 点击键盘上的搜索按钮
		boolean flag = false;
		ArrayList fs = null;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			flag = true;
			// 隐藏键盘
			KeyboardUtils.hideKeyboard(activity.searchInput,
			        activity.context);
			String str = view.getText().toString()
			        .trim();
			if (!TextUtils2.isBlank(str)) {
				fs = (ArrayList) activity.searchFriends(str);
				activity.adapter.replaceFriends(fs);
			}
			
		}
		// Returns true only for the search action, so other editor actions keep their default
		// handling. Blank text still consumes the search action but leaves the list unchanged.
		return flag;
	}
}
