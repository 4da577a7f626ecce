/*
 * Listed coupon. To the id and amount inherited from CouponBean it adds a type, a start and end
 * time, a minimum-payment flag with its amount, and description lines. Every value except the
 * description list is kept as a string, so callers compare or parse them themselves.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.util.List;

public class CouponListBean extends CouponBean {
    private String couponType;
    private String startTime;
    private String endTime;
    private String hasMinPay;
    private String minPay;
    /**
     * One entry per description line; null until set.
     */
    private List<String> description;

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHasMinPay() {
        return hasMinPay;
    }

    public void setHasMinPay(String hasMinPay) {
        this.hasMinPay = hasMinPay;
    }

    public String getMinPay() {
        return minPay;
    }

    public void setMinPay(String minPay) {
        this.minPay = minPay;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }
}
