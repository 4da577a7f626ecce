/*
 * Carries one mobile number, set only in the constructor; there is no setter.
 */
package com.elrovo.supershiper.bean.eventbean;

/**
 * 联系司机
 */
public class CallDriverEvent {
    private String mobile;

    public CallDriverEvent(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
