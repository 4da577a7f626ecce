/*
 * Call button of the customer-service dialog. It reads the number from the servicerphone string
 * resource, asks PhoneCaller to call it, and then closes the dialog. It reaches the activity
 * through the ServicePhoneListener that created it.
 */
package com.elrovo.supershiper.activity.mall;

import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.api.PhoneCaller;

class ServiceCallListener implements View.OnClickListener {

    final ServicePhoneListener callback;

    ServiceCallListener(ServicePhoneListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String number = callback.activity.getString(R.string.servicerphone);
        PhoneCaller.getInstance().callNumber(callback.activity, number);
        callback.activity.dismissServiceDialog();
    }
}
