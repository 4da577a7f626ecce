/*
 * Touching the bottomLayout overlay leaves search mode the same way AddContactActivity's cancel
 * button does.
 */
package com.elrovo.supershiper.activity.contact;

import android.view.MotionEvent;
import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class BottomLayoutTouchListener implements View.OnTouchListener {
    final AddContactActivity activity;

    BottomLayoutTouchListener(AddContactActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(activity.searchInput, activity.context);

        activity.header.setVisibility(View.VISIBLE);

        activity.searchLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
        activity.unsearchLayout.setVisibility(View.VISIBLE);

        // searchCleared is set before clearing, so SearchTextWatcher keeps the overlay hidden when
        // the text becomes empty.
        if (!TextUtils2.isBlank(activity.searchInput.getText().toString())) {
            activity.searchCleared = true;
            activity.searchInput.setText("");
        }

        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }
}
