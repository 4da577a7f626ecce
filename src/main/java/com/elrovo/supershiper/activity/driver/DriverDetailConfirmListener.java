/*
 * Confirm-button handler that closes its dialog, then has the activity remove the driver it
 * currently shows.
 */
package com.elrovo.supershiper.activity.driver;

import android.app.Dialog;
import android.view.View;

/**
 * Description:删除对当前联系人的监听。
 *
 */
class DriverDetailConfirmListener implements View.OnClickListener {
    final DriverDetailActivity activity;
    private final Dialog dialog;
    DriverDetailConfirmListener(DriverDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The id is read from driverBean at click time, so that field must be set before the
        // dialog opens.
        activity.removeDriver(activity.driverBean.getDriverId());
    }
}
