/*
 * Wraps one OrderNotice, set only by the constructor and read back through its getter, as a
 * separate type.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.mqttbean.OrderNotice;

public class OrderNoticeEvent {
    private OrderNotice mOrderNotice;
    public OrderNoticeEvent(OrderNotice orderNotice) {
        this.mOrderNotice = orderNotice;
    }

    public OrderNotice getOrderNotice() {
        return mOrderNotice;
    }
}
