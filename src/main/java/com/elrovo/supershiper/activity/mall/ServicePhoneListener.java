/*
 * Right-hand header action on the exchange-record and lottery pages. Each tap builds a new
 * two-button dialog showing the service number, wired to the cancel and call listeners. The dialog
 * is stored in the activity's serviceDialog field so dismissServiceDialog can close it, and then
 * shown.
 */
package com.elrovo.supershiper.activity.mall;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.ActionCallback;
import com.elrovo.supershiper.widget.TwoButtonDialog;

class ServicePhoneListener implements ActionCallback {

    final PointsMallActivity activity;

    ServicePhoneListener(PointsMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.serviceDialog = new TwoButtonDialog(activity.context, "拨打客服电话", activity.getString(R.string.servicerphone),
                new ServiceDialogCancelListener(this), new ServiceCallListener(this));
        activity.serviceDialog.show();
    }
}
