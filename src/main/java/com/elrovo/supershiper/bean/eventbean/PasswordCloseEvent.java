package com.elrovo.supershiper.bean.eventbean;

/**
 * 关闭支付密码界面
 */

public class PasswordCloseEvent {
}
