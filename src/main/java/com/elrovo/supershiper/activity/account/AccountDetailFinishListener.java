/*
 * Header close callback for the account detail screen; when the header's close action fires it
 * just finishes the owning activity.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:结束页面回调
 */
class AccountDetailFinishListener implements HeaderClickListener {

    final AccountDetailActivity activity;

    AccountDetailFinishListener(AccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
