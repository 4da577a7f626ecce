package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

/**
 * Confirm button for the network error dialog. It dismisses it and finishes the payment activity.
 */
class DismissDialogListener implements DialogButtonListener {

    final WXPayEntryActivity activity;

    DismissDialogListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
