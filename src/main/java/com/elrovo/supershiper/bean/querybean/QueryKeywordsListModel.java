/*
 * Extends QueryBaseModel with one KeywordsListModel result, kept by reference and null until
 * setResult assigns it.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.KeywordsListModel;

public class QueryKeywordsListModel extends QueryBaseModel {
    private KeywordsListModel result;

    public KeywordsListModel getResult() {
        return result;
    }

    public void setResult(KeywordsListModel result) {
        this.result = result;
    }
}
