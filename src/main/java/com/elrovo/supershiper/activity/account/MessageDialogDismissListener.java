/*
 * Cancel-style button handler that only dismisses the dialog passed to its constructor, leaving
 * the message list and database as they are.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

import com.elrovo.supershiper.widget.SizedDialog;

/**
 * 对话框按钮监听器
 */
class MessageDialogDismissListener implements View.OnClickListener {

    final MessageActivity activity;
    private final SizedDialog dialog;

    MessageDialogDismissListener(MessageActivity activity, SizedDialog sizedDialog) {
        this.activity = activity;
        this.dialog = sizedDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
