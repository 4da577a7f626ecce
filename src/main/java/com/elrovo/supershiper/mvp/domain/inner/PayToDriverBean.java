/*
 * Serializable payment result with a transaction id and a pay time, both strings. OrderPayBean and
 * TransformResultBean reuse this shape by extending it unchanged.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.io.Serializable;

/**
 * 支付结果
 */
public class PayToDriverBean implements Serializable {
    private String transactionId;
    private String payTime;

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
