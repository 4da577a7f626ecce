/*
 * Extends QueryBean with one OrderWaitRepayList result, stored and returned by reference through
 * setResult and getResult.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.OrderWaitRepayList;

public class QueryOrderWaitRepay extends QueryBean {
    private OrderWaitRepayList result;

    public OrderWaitRepayList getResult() {
        return result;
    }

    public void setResult(OrderWaitRepayList result) {
        this.result = result;
    }

    /**
     * Shows only the result field and does not call super.toString(), so anything QueryBean holds
     * is left out.
     */
    @Override
    public String toString() {
        return "QueryOrderWaitRepay [result=" + result + "]";
    }
}
