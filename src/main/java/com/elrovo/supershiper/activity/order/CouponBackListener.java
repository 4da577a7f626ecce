/*
 * Closes the coupon screen when its header's close control is used, by finishing the held
 * activity.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.widget.HeaderClickListener;

class CouponBackListener implements HeaderClickListener {
    final CouponActivity activity;

    CouponBackListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
