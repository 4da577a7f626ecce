/*
 * Handles a tap on the phone icon by reading the driver of the activity's current order and
 * dialling that driver's mobile through PhoneCaller.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * Phone icon of OrderWaitActivity; dials the mobile of the order's driver.
 */
class PhoneClickListener implements View.OnClickListener {
    final OrderWaitActivity activity;

    PhoneClickListener(OrderWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before a driver is on the order the tap does nothing; a null mobile is dialled as an
        // empty string.
        if (activity.orderBean.getDriverInfo() == null) {
            return;
        }
        PhoneCaller.getInstance().callNumber(activity.context,
                TextUtils2.nullToEmpty(activity.orderBean.getDriverInfo().getDriverMobile()));
    }
}
