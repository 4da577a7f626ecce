/*
 * Extends QueryBean with one AccountMoneyList result, which setResult stores and getResult returns
 * as the same reference, null until set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyList;

/**
 * 租金查询
 */
public class QueryAccountMoney extends QueryBean{
    private AccountMoneyList result;

    public AccountMoneyList getResult() {
        return result;
    }

    public void setResult(AccountMoneyList result) {
        this.result = result;
    }
}
