/*
 * Live filter for the friends search box. After each edit, blank trimmed text restores the full
 * friend list and any other text shows the filtered list. It also decides whether the bottom bar
 * is visible.
 */
package com.elrovo.supershiper.activity.driver;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;

/**
 * Description:联系人搜索监听
 *
 */
class FriendsSearchTextWatcher2 implements TextWatcher {
    final FriendsActionActivity activity;
    FriendsSearchTextWatcher2(FriendsActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String trim = s.toString().trim();
        if (TextUtils2.isBlank(trim)) {
             activity.adapter.replaceFriends(activity.friends);//搜索为空时，让adapter继续保持friendList列表

            // clearingSearch is raised by the touch listener just before it empties the box. A
            // clear from there keeps the bottom bar hidden, while a user deleting the text by hand
            // brings the bar back.
            if(!activity.clearingSearch){
                activity.bottomLayout.setVisibility(View.VISIBLE);
            }else{
                activity.bottomLayout.setVisibility(View.GONE);
            }
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
            // filterFriends must return an ArrayList, or this cast throws.
            ArrayList resultFriends = (ArrayList) activity.filterFriends(trim);
            activity.adapter.replaceFriends(resultFriends);
        }
    }
}
