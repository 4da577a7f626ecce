/*
 * Header close callback for the recharge screen that only finishes the activity, with no result
 * set and no event posted.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

class RechargeCloseListener implements HeaderClickListener {

    final AccountRechargeActivity activity;
    RechargeCloseListener(AccountRechargeActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClose() {
        activity.finish();
    }
}
