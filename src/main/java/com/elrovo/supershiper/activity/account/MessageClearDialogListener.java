/*
 * Header action callback on the message screen that only opens the clear-messages confirm dialog;
 * nothing is deleted at this point.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.ActionCallback;

/**
 * 清空消息回调
 */
class MessageClearDialogListener implements ActionCallback {

    final MessageActivity activity;

    MessageClearDialogListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        //弹出清空消息对话框
        activity.showConfirmDialog(activity.context, R.string.dialog_clear, R.string.dialog_clear, R.string.filter_ok, R.string.dialog_cancel);
    }
}
