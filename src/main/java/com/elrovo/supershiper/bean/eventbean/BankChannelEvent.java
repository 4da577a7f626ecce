/*
 * Wraps one BankCardBean that the constructor stores through setBankCardBean; the setter can
 * replace it later, and no check rejects a null card.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.BankCardBean;

/**
 * 银行卡转账
 */

public class BankChannelEvent {
    private BankCardBean bankCardBean;

    public BankChannelEvent(BankCardBean bankCardBean) {
        setBankCardBean(bankCardBean);
    }

    public BankCardBean getBankCardBean() {
        return bankCardBean;
    }

    public void setBankCardBean(BankCardBean bankCardBean) {
        this.bankCardBean = bankCardBean;
    }
}
