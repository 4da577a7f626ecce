/*
 * Dialog button callback for the settings screen that only dismisses the MessageDialogBuilder it
 * is handed; no other action follows.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.DialogButtonListener;

/**
 * 对话框回调
 */
class SettingDialogCallback implements DialogButtonListener {

    final SettingActivity activity;

    SettingDialogCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}
