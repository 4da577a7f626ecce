package com.elrovo.supershiper.bean.eventbean;

/**
 * 银联支付
 */

public class PayRechargeEvent {
}
