/*
 * Recharge screen dialog button callback that closes the dialog and does nothing else, behaving
 * the same as RechargeDialogConfirmListener.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RechargeDialogDismissListener implements DialogButtonListener {
    final AccountRechargeActivity activity;
    RechargeDialogDismissListener(AccountRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}
