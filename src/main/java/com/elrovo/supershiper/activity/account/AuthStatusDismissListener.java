/*
 * Button handler for a SizedDialog over the account info screen that only closes the dialog,
 * leaving preferences and the activity unchanged, unlike AuthStatusConfirmListener.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

import com.elrovo.supershiper.widget.SizedDialog;

class AuthStatusDismissListener implements View.OnClickListener {

    final AccountInfoActivity activity;
    private final SizedDialog confirmDialog;

    AuthStatusDismissListener(AccountInfoActivity activity, SizedDialog confirmDialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
    }
}
