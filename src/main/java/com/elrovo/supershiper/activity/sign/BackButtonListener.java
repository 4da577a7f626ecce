/*
 * Header close action for SignResultActivity: the left header button finishes the screen.
 */
package com.elrovo.supershiper.activity.sign;

import com.elrovo.supershiper.widget.HeaderClickListener;

class BackButtonListener implements HeaderClickListener {
    final SignResultActivity activity;
    BackButtonListener(SignResultActivity a) {
        this.activity = a;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
