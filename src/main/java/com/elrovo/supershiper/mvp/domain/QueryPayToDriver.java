/*
 * Extends QueryBean with a single PayToDriverBean result; setResult keeps the reference and
 * getResult returns it, or null before any set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.PayToDriverBean;

/**
 * 查询转账状态
 */
public class QueryPayToDriver extends QueryBean {
    private PayToDriverBean result;

    public PayToDriverBean getResult() {
        return result;
    }

    public void setResult(PayToDriverBean result) {
        this.result = result;
    }
}
