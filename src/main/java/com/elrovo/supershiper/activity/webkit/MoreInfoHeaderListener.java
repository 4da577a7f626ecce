/*
 * Finishes MoreInfoActivity from its header close callback, holding the activity passed to the
 * constructor.
 */
package com.elrovo.supershiper.activity.webkit;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Back button of MoreInfoActivity; closes the page.
 */
class MoreInfoHeaderListener implements HeaderClickListener {
    final MoreInfoActivity activity;

    MoreInfoHeaderListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
