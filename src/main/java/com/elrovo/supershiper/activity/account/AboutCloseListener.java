/*
 * Header close callback for AboutActivity: onClose finishes the activity given to the constructor,
 * which ends the about screen.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

class AboutCloseListener implements HeaderClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
