/*
 * Closes the order entry activity when the header's close control is pressed, with no other step.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.HeaderClickListener;

class OrderMainFinishListener implements HeaderClickListener {
    final OrderMainActivity activity;

    OrderMainFinishListener(OrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
