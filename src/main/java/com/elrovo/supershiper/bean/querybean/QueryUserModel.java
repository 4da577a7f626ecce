/*
 * A response whose result is parsed as one UserBean, alongside the inherited status and failure
 * fields.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.UserBean;

public class QueryUserModel extends QueryBaseModel {
    private UserBean result;

    public UserBean getResult() {
        return result;
    }

    public void setResult(UserBean result) {
        this.result = result;
    }
}
