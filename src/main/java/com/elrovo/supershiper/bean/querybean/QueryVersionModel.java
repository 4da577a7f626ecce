/*
 * Adds a VersionModel result to QueryBaseModel; getResult returns null until setResult has
 * assigned it.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.VersionModel;

public class QueryVersionModel extends QueryBaseModel{

    private VersionModel result;

    public VersionModel getResult() {
        return result;
    }

    public void setResult(VersionModel result) {
        this.result = result;
    }
}
