/*
 * Profile dialog button handler that closes its dialog and then calls pickPhoto on the activity,
 * the counterpart of SuperMeOkListener's takePhoto.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Dialog;
import android.view.View;

class SuperMeSwitchListener implements View.OnClickListener {

    final SuperMeActivity_V2 activity;
    private final Dialog dialog;

    SuperMeSwitchListener(SuperMeActivity_V2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.pickPhoto();
    }
}
