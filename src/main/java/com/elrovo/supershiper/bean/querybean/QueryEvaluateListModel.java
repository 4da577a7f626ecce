/*
 * Adds an EvaluateModel result to QueryBaseModel, stored by reference and null until setResult
 * assigns it.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.EvaluateModel;

/**
 * 评价
 */
public class QueryEvaluateListModel extends QueryBaseModel {


    private EvaluateModel result;

    public EvaluateModel getResult() {
        return result;
    }

    public void setResult(EvaluateModel result) {
        this.result = result;
    }
}
