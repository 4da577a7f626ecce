/*
 * Bundles the submit type, a target driver's ID and mobile number, the goods-and-route
 * OrderInfoBean, and a DriverBean. Being Serializable, it can travel as one object, provided the
 * nested objects are serializable too.
 */
package com.elrovo.supershiper.bean.postbean;

import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import java.io.Serializable;

/**
 * 下单页面之间传递的下单信息
 */
public class OrderCreateBean implements Serializable {
    private String submitOrderType;// 1 广播 2 熟车 3 未注册司机
    /**
     * driverId and mobile are kept apart from driverBean, and the setters do not sync them, so the
     * two can differ unless a caller sets both.
     */
    private String driverId;
    private String mobile;
    private OrderInfoBean orderInfoBean;
    private DriverBean driverBean;

    public String getSubmitOrderType() {
        return submitOrderType;
    }

    public void setSubmitOrderType(String submitOrderType) {
        this.submitOrderType = submitOrderType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    public DriverBean getDriverBean() {
        return driverBean;
    }

    public void setDriverBean(DriverBean driverBean) {
        this.driverBean = driverBean;
    }
}
