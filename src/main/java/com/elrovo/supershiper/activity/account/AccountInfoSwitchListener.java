/*
 * Dialog button handler that closes its dialog and then calls openGallery on the account info
 * activity, the counterpart of AccountInfoOkListener, which opens the camera.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Dialog;
import android.view.View;

class AccountInfoSwitchListener implements View.OnClickListener{
    final AccountInfoActivity activity;
    private final Dialog dialog;
    AccountInfoSwitchListener(AccountInfoActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.openGallery();
    }
}
