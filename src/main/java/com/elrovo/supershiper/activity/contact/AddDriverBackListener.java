/*
 * Finishes the AddDriverSelectionActivity it was given whenever the header reports a close,
 * serving as that screen's back button.
 */
package com.elrovo.supershiper.activity.contact;

import com.elrovo.supershiper.widget.HeaderClickListener;

class AddDriverBackListener implements HeaderClickListener {
    final AddDriverSelectionActivity activity;

    AddDriverBackListener(AddDriverSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
