/*
 * Header close callback for the user guide screen that only finishes the activity, with no result
 * set and no event posted.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

class UserGuideCloseListener implements HeaderClickListener {

    final UserGuideActivity activity;

    UserGuideCloseListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
