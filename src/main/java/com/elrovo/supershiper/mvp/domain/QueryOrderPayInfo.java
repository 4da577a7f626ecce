/*
 * Extends QueryBean with a single OrderPayInfoBean result; setResult stores the reference as given
 * and getResult returns it, or null before any set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.OrderPayInfoBean;

/**
 * 判断是否可以用货币账户支付资产
 */
public class QueryOrderPayInfo extends QueryBean {
    private OrderPayInfoBean result;

    public OrderPayInfoBean getResult() {
        return result;
    }

    public void setResult(OrderPayInfoBean result) {
        this.result = result;
    }
}
