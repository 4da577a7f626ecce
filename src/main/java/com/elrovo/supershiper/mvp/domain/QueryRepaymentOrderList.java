/*
 * Extends QueryBean with one RepaymentOrderList result, stored and returned by reference through
 * setResult and getResult.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.RepaymentOrderList;

public class QueryRepaymentOrderList extends QueryBean {
    private RepaymentOrderList result;

    public RepaymentOrderList getResult() {
        return result;
    }

    public void setResult(RepaymentOrderList result) {
        this.result = result;
    }

    /**
     * Shows only the result field and does not call super.toString(), so anything QueryBean holds
     * is left out.
     */
    @Override
    public String toString() {
        return "QueryRepaymentOrderList [result=" + result + "]";
    }
}
