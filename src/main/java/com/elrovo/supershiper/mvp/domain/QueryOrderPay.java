/*
 * Extends QueryBean with a single OrderPayBean result; setResult stores the reference and
 * getResult returns it, or null before any set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.OrderPayBean;

/**
 * 用货币账户支付资产
 */
public class QueryOrderPay extends QueryBean {
    private OrderPayBean result;

    public OrderPayBean getResult() {
        return result;
    }

    public void setResult(OrderPayBean result) {
        this.result = result;
    }
}
