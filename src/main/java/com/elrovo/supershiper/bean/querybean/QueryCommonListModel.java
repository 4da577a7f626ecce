/*
 * Extends QueryBaseModel with one CommonListModel result, stored by reference and null until
 * setResult is called.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.CommonListModel;

/**
 * 常用语列表
 */

public class QueryCommonListModel extends QueryBaseModel {

    private CommonListModel result;

    public CommonListModel getResult() {
        return result;
    }

    public void setResult(CommonListModel result) {
        this.result = result;
    }
}
