/*
 * Adds one BankCardListModel result to QueryBaseModel; getResult returns null until setResult has
 * been called.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.BankCardListModel;

public class QueryBankCardListModel extends QueryBaseModel {
    private BankCardListModel result;

    public BankCardListModel getResult() {
        return result;
    }

    public void setResult(BankCardListModel result) {
        this.result = result;
    }
}
