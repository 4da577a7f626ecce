/*
 * Adds a CashListModel result to QueryBaseModel; it stays null until setResult assigns a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.CashListModel;

public class QueryCashListModel extends QueryBaseModel {
    private CashListModel result;

    public CashListModel getResult() {
        return result;
    }

    public void setResult(CashListModel result) {
        this.result = result;
    }
}
