/*
 * Header action callback on the reward screen that opens the account detail screen with the mode
 * string AccountBill, using the activity's context.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.ActionCallback;

/**
 * Description:交易明细
 */
class RewardAccountBillClickListener implements ActionCallback {

    final RewardActivity activity;

    RewardAccountBillClickListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        AccountDetailActivity.start(activity.context, "AccountBill");
    }
}
