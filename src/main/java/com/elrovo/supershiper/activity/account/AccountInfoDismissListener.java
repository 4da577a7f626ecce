/*
 * Click handler that closes a dialog shown over the account info screen and does nothing else; the
 * dialog is fixed at construction.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Dialog;
import android.view.View;

class AccountInfoDismissListener implements View.OnClickListener{
    final AccountInfoActivity activity;
    private final Dialog dialog;
    AccountInfoDismissListener(AccountInfoActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
