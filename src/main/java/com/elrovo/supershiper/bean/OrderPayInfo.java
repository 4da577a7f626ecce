package com.elrovo.supershiper.bean;

import java.io.Serializable;

/**
 * Records one payment: transaction ID, time, amount paid, coupon amount, whether a coupon was used
 * and which type, and the channel. All fields are strings with plain accessors.
 */
public class OrderPayInfo implements Serializable {
    private String transactionId;
    private String payTime;
    /**
     * Amounts are strings, so a total such as payAmount plus couponAmount needs parsing first;
     * nothing here checks that they are non-negative.
     */
    private String payAmount;
    private String couponAmount;
    /**
     * A flag kept as a string. couponType and couponAmount are stored whether or not it is set, so
     * callers decide which values to trust.
     */
    private String isUseCoupon;
    private String couponType;
    private String payChannel;// 1 余额 2 微信 3 支付宝 4 超级贷

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getIsUseCoupon() {
        return isUseCoupon;
    }

    public void setIsUseCoupon(String isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
