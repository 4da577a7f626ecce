/*
 * Pairs an order ID with the notified-driver count; both are strings that are never parsed here,
 * and the class has plain accessors only.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

public class CreateOrderModel implements Serializable {
    private String orderId;
    private String noticeDriverCount;// 通知的司机数

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNoticeDriverCount() {
        return noticeDriverCount;
    }

    public void setNoticeDriverCount(String noticeDriverCount) {
        this.noticeDriverCount = noticeDriverCount;
    }
}
