/*
 * Base coupon holder with an id and an amount, both kept as strings. CouponListBean extends it
 * with the fields of a listed coupon.
 */
package com.elrovo.supershiper.mvp.domain.inner;

public class CouponBean {
    private String couponId;
    private String couponAmount;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }
}
