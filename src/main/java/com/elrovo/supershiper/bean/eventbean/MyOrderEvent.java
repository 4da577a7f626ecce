/*
 * Holds one OrderInfoBean; the constructor stores it through setmOrderInfoBean, so any logic later
 * added to that setter also runs at construction, and no null check is made.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.OrderInfoBean;

/**
 * 接收发布界面orderInfo传来的orderInfoBean
 */

public class MyOrderEvent {

    private OrderInfoBean mOrderInfoBean;

    public MyOrderEvent(OrderInfoBean orderInfoBean){
        this.setmOrderInfoBean(orderInfoBean);
    }

    public OrderInfoBean getmOrderInfoBean() {
        return mOrderInfoBean;
    }

    public void setmOrderInfoBean(OrderInfoBean mOrderInfoBean) {
        this.mOrderInfoBean = mOrderInfoBean;
    }
}
