/*
 * Message dialog button callback for the recharge screen whose only effect is to close the dialog;
 * the activity passed in is held but not touched.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RechargeDialogConfirmListener implements DialogButtonListener{
    final AccountRechargeActivity activity;

    RechargeDialogConfirmListener(AccountRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}
