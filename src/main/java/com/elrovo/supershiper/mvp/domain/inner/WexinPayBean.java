/*
 * Carries the fields of a WeChat app payment request, together with the transaction id and pay
 * time of the result. The request fields are partner id, prepay id, package, nonce, timestamp and
 * signature, with the app id held in openId. All values are strings passed through unchanged.
 */
package com.elrovo.supershiper.mvp.domain.inner;

public class WexinPayBean {
    private String openId;// 微信 appId
    private String partnerId;
    private String prepayId;
    /**
     * Named package2 because package is a reserved word in Java and cannot be a field name.
     */
    private String package2;// 微信的 package
    private String nonceStr;
    private String timeStamp;
    /**
     * Request signature, stored as received; nothing in this class computes or checks it.
     */
    private String sign;
    private String transactionId;
    private String payTime;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackage2() {
        return package2;
    }

    public void setPackage2(String package2) {
        this.package2 = package2;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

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
}
