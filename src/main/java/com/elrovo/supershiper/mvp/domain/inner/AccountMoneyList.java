/*
 * Wraps a list of AccountMoneyBean entries, shared by reference through getList and setList and
 * null until set; this wrapper is not Serializable.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.List;

public class AccountMoneyList {
    private List<AccountMoneyBean> list;

    public List<AccountMoneyBean> getList() {
        return list;
    }

    public void setList(List<AccountMoneyBean> list) {
        this.list = list;
    }
}
