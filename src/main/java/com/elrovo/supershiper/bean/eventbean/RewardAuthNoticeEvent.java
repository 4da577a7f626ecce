/*
 * Wraps one RewardAuthNotice, assigned only in the constructor and exposed through a getter, so it
 * travels as its own class type.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.mqttbean.RewardAuthNotice;

public class RewardAuthNoticeEvent {
    private RewardAuthNotice mRewardAuthNotice;
    public RewardAuthNoticeEvent(RewardAuthNotice rewardAuthNotice) {
        this.mRewardAuthNotice = rewardAuthNotice;
    }

    public RewardAuthNotice getRewardAuthNotice() {
        return mRewardAuthNotice;
    }
}
