/*
 * Cancel-style button handler for a settings dialog that only dismisses the dialog passed to its
 * constructor, leaving all stored values as they are.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

import com.elrovo.supershiper.widget.SizedDialog;

/**
 * 对话框按钮监听器
 */
class SettingDialogDismissListener implements View.OnClickListener {

    final SettingActivity activity;
    private final SizedDialog dialog;

    SettingDialogDismissListener(SettingActivity activity, SizedDialog sizedDialog) {
        this.activity = activity;
        this.dialog = sizedDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
