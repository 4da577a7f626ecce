/*
 * Carries an optional BankCardBean: the no-argument constructor leaves it null, so any reader of
 * getBankCardBean must handle null, and setBankCardBean can fill or replace it afterwards.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.BankCardBean;

/**
 * 更换银行卡
 */

public class BankCardEvent {
    private BankCardBean bankCardBean;

    public BankCardEvent() {

    }

    public BankCardEvent(BankCardBean bankCardBean) {
        this.bankCardBean = bankCardBean;
    }

    public BankCardBean getBankCardBean() {
        return bankCardBean;
    }

    public void setBankCardBean(BankCardBean bankCardBean) {
        this.bankCardBean = bankCardBean;
    }
}
