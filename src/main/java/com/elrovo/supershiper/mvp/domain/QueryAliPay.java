/*
 * Extends QueryBean with a single AliPayBean result; getResult returns whatever reference
 * setResult last stored, or null before any call.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;

/**
 * 充值查询
 */
public class QueryAliPay extends QueryBean {
    private AliPayBean result;

    public AliPayBean getResult() {
        return result;
    }

    public void setResult(AliPayBean result) {
        this.result = result;
    }
}
