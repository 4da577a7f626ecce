/*
 * Dialog button callback for the SuperMe screen that only dismisses the MessageDialogBuilder it is
 * handed; no other action follows.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.DialogButtonListener;

/**
 * 对话框回调
 */
class SuperMeDialogCallback implements DialogButtonListener {

    final SuperMeActivity_V2 activity;

    SuperMeDialogCallback(SuperMeActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}
