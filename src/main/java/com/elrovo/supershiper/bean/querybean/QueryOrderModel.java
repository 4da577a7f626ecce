/*
 * A response whose result is parsed as one OrderBean, alongside the inherited status and failure
 * fields.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.OrderBean;

public class QueryOrderModel extends QueryBaseModel {
    private OrderBean result;

    public OrderBean getResult() {
        return result;
    }

    public void setResult(OrderBean result) {
        this.result = result;
    }
}
