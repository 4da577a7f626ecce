/*
 * Adds one CreateOrderModel result to QueryBaseModel; getResult returns null until setResult has
 * stored a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.CreateOrderModel;

/**
 * 发布运单
 *
 */
public class QueryCreateOrderModel extends QueryBaseModel {

    private CreateOrderModel result;

    public CreateOrderModel getResult() {
        return result;
    }

    public void setResult(CreateOrderModel result) {
        this.result = result;
    }
}
