/*
 * Extends QueryBean with one CouponList result that setResult stores and getResult returns by
 * reference, null until set.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.CouponList;

public class QueryCouponList extends QueryBean {
    private CouponList result;

    public CouponList getResult() {
        return result;
    }

    public void setResult(CouponList result) {
        this.result = result;
    }
}
