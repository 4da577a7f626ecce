/*
 * Header close callback for the account info screen: it posts an AccountEvent on the event bus
 * only when the activity has marked its data as changed, then finishes.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.widget.HeaderClickListener;

class AccountInfoCloseListener implements HeaderClickListener {
    final AccountInfoActivity activity;

    AccountInfoCloseListener(AccountInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClose() {
        // needRefresh is set to true by AccountInfoHandler after a successful auth submission.
        if (activity.needRefresh) {
            EventBusHelper.post(new AccountEvent());
        }
        activity.finish();
    }
}
