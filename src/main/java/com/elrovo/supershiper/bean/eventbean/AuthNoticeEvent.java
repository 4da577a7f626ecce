/*
 * Wraps one AuthNotice, set only by the constructor and read through a getter, as its own type.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.mqttbean.AuthNotice;

public class AuthNoticeEvent {
    private AuthNotice mAuthNotice;
    public AuthNoticeEvent(AuthNotice authNotice) {
        this.mAuthNotice = authNotice;
    }

    public AuthNotice getAuthNotice() {
        return mAuthNotice;
    }
}
