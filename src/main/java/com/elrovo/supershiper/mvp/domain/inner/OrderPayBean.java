package com.elrovo.supershiper.mvp.domain.inner;

/**
 * 订单支付结果, 与 PayToDriverBean 同一格式
 */
public class OrderPayBean extends PayToDriverBean {
}
