/*
 * Confirm-button handler that clears the current account's messages from the local database and
 * reloads the list. A loading indicator is shown around the work, and the dialog is closed at the
 * end.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.SizedDialog;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

/**
 * 对话框按钮监听器
 */
class MessageDeleteClickListener implements View.OnClickListener {

    final MessageActivity activity;
    private final SizedDialog dialog;

    MessageDeleteClickListener(MessageActivity activity, SizedDialog sizedDialog) {
        this.activity = activity;
        this.dialog = sizedDialog;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        try {
            // Only rows whose accountId equals the stored account id are deleted, so other
            // accounts' messages stay in the table.
            AddressDbHelper.dbManager.delete(MessageBean.class, WhereBuilder.b("accountId", "=", PrefsUtils.getString("accountId", "")));
            // If the delete throws, the reload is skipped, but loading is still hidden and the
            // dialog still dismissed below.
            activity.loadMessages(true);
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
        activity.hideLoading();
        dialog.dismiss();
    }
}
