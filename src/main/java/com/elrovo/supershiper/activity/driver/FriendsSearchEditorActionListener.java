/*
 * Handles the keyboard's search action in the friends search box. It hides the keyboard and, for a
 * non-blank trimmed query, shows the filtered friends in the adapter.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;

/**
 * Description:搜索确认
 *
 */
class FriendsSearchEditorActionListener implements TextView.OnEditorActionListener {
    final FriendsActionActivity activity;
    FriendsSearchEditorActionListener(FriendsActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action returns false, so the view's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(activity.searchInput, activity.context);
            String word = v.getText().toString().trim();
            // A blank query leaves the list as it is but still consumes the action.
            if(!TextUtils2.isBlank(word)) {
                ArrayList resultFriends = (ArrayList) activity.filterFriends(word);
                activity.adapter.replaceFriends(resultFriends);
            }
            return true;
        }
        return false;
    }
}
