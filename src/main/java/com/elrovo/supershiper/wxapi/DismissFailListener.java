package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

/**
 * Confirm button for the server failure dialog. It dismisses the dialog and finishes the activity.
 */
class DismissFailListener implements DialogButtonListener {

    final WXPayEntryActivity activity;

    DismissFailListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
