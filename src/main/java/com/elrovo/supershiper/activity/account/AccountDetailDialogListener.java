/*
 * Dialog button callback for the account detail screen whose only effect is to close the message
 * dialog it belongs to; the held activity is not read here.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class AccountDetailDialogListener implements DialogButtonListener {

    final AccountDetailActivity activity;

    AccountDetailDialogListener(AccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}
