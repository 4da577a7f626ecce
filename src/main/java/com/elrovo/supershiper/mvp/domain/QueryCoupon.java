/*
 * Extends QueryBean with a single CouponBean result that setResult stores and getResult hands back
 * as the same reference.
 */
package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.mvp.domain.inner.CouponBean;

public class QueryCoupon extends QueryBean{
    private CouponBean result;

    public CouponBean getResult() {
        return result;
    }

    public void setResult(CouponBean result) {
        this.result = result;
    }
}
