/*
 * Extends QueryBaseModel with a BannerListModel result, kept by reference and null until setResult
 * assigns it.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.BannerListModel;

public class QueryBannerListModel extends QueryBaseModel {
    private BannerListModel result;

    public BannerListModel getResult() {
        return result;
    }

    public void setResult(BannerListModel result) {
        this.result = result;
    }
}
