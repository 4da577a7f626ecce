/*
 * Alipay payment reply holding a transaction id, an order string and a pay time, all strings.
 * Unlike PayToDriverBean, it is not serializable.
 */
package com.elrovo.supershiper.mvp.domain.inner;

public class AliPayBean {
    private String transactionId;
    private String orderString;
    private String payTime;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
