/*
 * Confirm-button handler for the dialog shown when the server acknowledges a cancelled WeChat
 * repayment; it dismisses the dialog and finishes the payment activity.
 */
package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RepaymentCancelListener implements DialogButtonListener {

    
    final WXPayEntryActivity activity;

    RepaymentCancelListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
        activity.finish();
        
    }
}
