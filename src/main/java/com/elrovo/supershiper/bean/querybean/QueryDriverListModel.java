/*
 * Extends QueryBaseModel with a single DriverListModel result, which stays null until setResult
 * assigns it.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.DriverListModel;

public class QueryDriverListModel extends QueryBaseModel{

    private DriverListModel result;

    public DriverListModel getResult() {
        return result;
    }

    public void setResult(DriverListModel result) {
        this.result = result;
    }
}
