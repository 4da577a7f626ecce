/*
 * Extends QueryBean with one BalanceRepaymentBean result, held by reference through setResult and
 * getResult.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.BalanceRepaymentBean;

public class QueryBalanceRepayment extends QueryBean{
    private BalanceRepaymentBean result;

    public BalanceRepaymentBean getResult() {
        return result;
    }

    public void setResult(BalanceRepaymentBean result) {
        this.result = result;
    }

    /**
     * Prints only this class's result field and does not call super.toString(), so anything
     * QueryBean holds is left out of the text.
     */
    @Override
    public String toString() {
        return "QueryBalanceRepayment [result=" + result + "]";
    }
}
