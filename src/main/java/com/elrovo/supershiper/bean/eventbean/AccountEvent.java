package com.elrovo.supershiper.bean.eventbean;

/**
 * 账户信息修改提示
 */

public class AccountEvent {
}
