/*
 * Adds one DriverBean result to QueryBaseModel; it is null until setResult stores a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.DriverBean;

public class QueryDriverModel extends QueryBaseModel {

    private DriverBean result;

    public DriverBean getResult() {
        return result;
    }

    public void setResult(DriverBean result) {
        this.result = result;
    }
}
