package com.elrovo.supershiper.bean.eventbean;

/**
 * 微信支付成功
 */

public class WXPayCloseEvent {
}
