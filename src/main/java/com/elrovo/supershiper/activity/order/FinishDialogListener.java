/*
 * Closes the await-orders activity when the header's close control is pressed.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.HeaderClickListener;

class FinishDialogListener implements HeaderClickListener {
    final OrderAwaitActivity activity;

    FinishDialogListener(final OrderAwaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
