/*
 * Extends QueryBean with a single OrderStatusBean result; setResult keeps the reference and
 * getResult returns it, or null before any set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.OrderStatusBean;

/**
 * 查询订单转账状态
 */
public class QueryOrderStatus extends QueryBean {
    private OrderStatusBean result;

    public OrderStatusBean getResult() {
        return result;
    }

    public void setResult(OrderStatusBean result) {
        this.result = result;
    }
}
