/*
 * Confirm button of an authentication status dialog: it closes the dialog, stores auth status "3"
 * in preferences, and finishes the account info activity.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.SizedDialog;

class AuthStatusConfirmListener implements View.OnClickListener{

    final AccountInfoActivity activity;
    private final SizedDialog confirmDialog;
    private final String source;

    AuthStatusConfirmListener(AccountInfoActivity activity, SizedDialog confirmDialog, String source){
        this.activity = activity;
        this.confirmDialog = confirmDialog;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
        PrefsUtils.putString2("authstatus", "3");
        // 我的界面做一下特殊处理
        if ("MyselfActivity".equals(source)) {
            EventBusHelper.post(new AccountEvent());
        }
        activity.finish();
    }
}
