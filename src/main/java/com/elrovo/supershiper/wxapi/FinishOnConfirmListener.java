/*
 * Confirm-button handler for the one-button messages from WXPayEntryActivity.showMessage; it
 * dismisses the dialog and then finishes the activity, posting no events.
 */
package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class FinishOnConfirmListener implements DialogButtonListener {

    final WXPayEntryActivity activity;

    FinishOnConfirmListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
