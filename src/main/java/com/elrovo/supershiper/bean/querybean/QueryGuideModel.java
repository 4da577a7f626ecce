/*
 * Extends QueryBaseModel with one GuideModel result, which is null until setResult stores a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.GuideModel;

public class QueryGuideModel extends QueryBaseModel {
    private GuideModel result;

    public GuideModel getResult() {
        return result;
    }

    public void setResult(GuideModel result) {
        this.result = result;
    }
}
