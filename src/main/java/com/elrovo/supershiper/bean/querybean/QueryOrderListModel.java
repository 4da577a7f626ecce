/*
 * Adds one OrderListModel result to QueryBaseModel; it is null until setResult assigns a value.
 */
package com.elrovo.supershiper.bean.querybean;

import com.elrovo.supershiper.bean.querymodel.OrderListModel;

/**
 * 获得订单列表
 */

public class QueryOrderListModel extends QueryBaseModel {
    private OrderListModel result;

    public OrderListModel getResult() {
        return result;
    }

    public void setResult(OrderListModel result) {
        this.result = result;
    }
}
