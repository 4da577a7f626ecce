/*
 * Closes the withdrawal screen as soon as the header's close action fires.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.HeaderClickListener;

class OutMoneyFinishListener implements HeaderClickListener {
    final OutMoneyActivity activity;

    OutMoneyFinishListener(OutMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
