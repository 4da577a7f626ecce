/*
 * Extends QueryBean with a single RechargeResultBean result; setResult keeps the reference and
 * getResult returns it, or null before any set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.RechargeResultBean;

public class QueryRechargeResult extends QueryBean {
    private RechargeResultBean result;

    public RechargeResultBean getResult() {
        return result;
    }

    public void setResult(RechargeResultBean result) {
        this.result = result;
    }
}
