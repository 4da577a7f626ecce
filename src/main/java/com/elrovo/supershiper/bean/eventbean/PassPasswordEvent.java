/*
 * Carries the entered password string, set only in the constructor and exposed by one getter.
 */
package com.elrovo.supershiper.bean.eventbean;

/**
 * 交易密码已输入
 */
public class PassPasswordEvent {
    private String password;

    public PassPasswordEvent(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
