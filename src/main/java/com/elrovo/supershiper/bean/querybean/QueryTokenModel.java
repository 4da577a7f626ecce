/*
 * Extends QueryBaseModel with one TokenModel result, which is null until setResult stores a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.TokenModel;

public class QueryTokenModel extends QueryBaseModel {

    private TokenModel result;

    public TokenModel getResult() {
        return result;
    }

    public void setResult(TokenModel result) {
        this.result = result;
    }
}
