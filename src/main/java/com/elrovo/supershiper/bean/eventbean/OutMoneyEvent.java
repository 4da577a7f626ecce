package com.elrovo.supershiper.bean.eventbean;

/**
 * 提现
 */

public class OutMoneyEvent {
}
