/*
 * Header close callback that finishes the RewardActivity passed to its constructor.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:结束页面回调
 */
class RewardFinishListener implements HeaderClickListener {

    final RewardActivity activity;

    RewardFinishListener(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
