/*
 * Extends QueryBaseModel with one DriverSearchModel result; getResult returns null until setResult
 * has been called.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.DriverSearchModel;

public class QueryDriverSearchModel  extends QueryBaseModel {
    private DriverSearchModel result;

    public DriverSearchModel getResult() {
        return result;
    }

    public void setResult(DriverSearchModel result) {
        this.result = result;
    }
}
