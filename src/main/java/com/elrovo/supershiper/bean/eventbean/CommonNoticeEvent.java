/*
 * Wraps one CommonNotice, set only by the constructor; its getter, named getAuthNotice, returns
 * that CommonNotice.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.mqttbean.CommonNotice;

public class CommonNoticeEvent {
    private CommonNotice mCommonNotice;
    public CommonNoticeEvent(CommonNotice authNotice) {
        this.mCommonNotice = authNotice;
    }

    public CommonNotice getAuthNotice() {
        return mCommonNotice;
    }
}
