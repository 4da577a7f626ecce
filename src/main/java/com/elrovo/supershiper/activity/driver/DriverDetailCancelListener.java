/*
 * Click handler that only dismisses the dialog it was given and leaves the driver detail screen
 * and its data untouched, unlike the confirm listener, which also removes the driver.
 */
package com.elrovo.supershiper.activity.driver;

import android.app.Dialog;
import android.view.View;

/**
 * Description:取消删除监听。
 *
 */
class DriverDetailCancelListener implements View.OnClickListener {
    final DriverDetailActivity activity;
    private final Dialog dialog;
    DriverDetailCancelListener(DriverDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
