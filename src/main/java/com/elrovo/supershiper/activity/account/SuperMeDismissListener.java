/*
 * Click handler that closes a dialog over the profile screen and does nothing else, unlike
 * SuperMeOkListener and SuperMeSwitchListener, which also start a photo action.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Dialog;
import android.view.View;

class SuperMeDismissListener implements View.OnClickListener {

    final SuperMeActivity_V2 activity;
    private final Dialog dialog;

    SuperMeDismissListener(SuperMeActivity_V2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
