/*
 * Cancel button of the customer-service dialog. It only closes the dialog, reaching the activity
 * through the ServicePhoneListener that built it.
 */
package com.elrovo.supershiper.activity.mall;

import android.view.View;

class ServiceDialogCancelListener implements View.OnClickListener {

    final ServicePhoneListener callback;

    ServiceDialogCancelListener(ServicePhoneListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.dismissServiceDialog();
    }
}
