/*
 * Extends QueryBean with a single WexinPayBean result that setResult stores and getResult returns
 * by reference.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;

public class QueryWexinPay extends QueryBean {
    private WexinPayBean result;

    public WexinPayBean getResult() {
        return result;
    }

    public void setResult(WexinPayBean result) {
        this.result = result;
    }
}
