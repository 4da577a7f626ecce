/*
 * Touch handler that leaves search mode on the friends screen. It hides the keyboard, swaps the
 * search layout for the header and normal layout, and clears any query.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.MotionEvent;
import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * Description:搜索触屏监听
 *
 */
class FriendsSearchTouchListener implements View.OnTouchListener {

    final FriendsActionActivity activity;
    FriendsSearchTouchListener(FriendsActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(activity.searchInput, activity.context);
        activity.header.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.unsearchLayout.setVisibility(View.VISIBLE);
        // The flag is raised before setText, so the text watcher fired by that call treats the
        // clear as coming from here and keeps the bottom bar hidden.
        if(!TextUtils2.isBlank(activity.searchInput.getText().toString())) {
            activity.clearingSearch = true;
            activity.searchInput.setText("");
        }//if
        // Returning false lets the touched view still handle the event.
        return false;
    }
}
