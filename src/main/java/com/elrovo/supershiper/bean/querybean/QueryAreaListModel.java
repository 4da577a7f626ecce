/*
 * Extends QueryBaseModel with one AreaListModel result, which is null until setResult stores a
 * value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.AreaListModel;

public class QueryAreaListModel extends QueryBaseModel {

    private AreaListModel result;

    public AreaListModel getResult() {
        return result;
    }

    public void setResult(AreaListModel result) {
        this.result = result;
    }
}
