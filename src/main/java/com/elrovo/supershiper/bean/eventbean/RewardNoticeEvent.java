/*
 * Wraps one RewardNotice, assigned only in the constructor and exposed unchanged through its
 * single getter.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.mqttbean.RewardNotice;

public class RewardNoticeEvent {
    private RewardNotice mRewardNotice;
    public RewardNoticeEvent(RewardNotice rewardNotice) {
        this.mRewardNotice = rewardNotice;
    }

    public RewardNotice getRewardNotice() {
        return mRewardNotice;
    }
}
