package com.elrovo.supershiper.bean.eventbean;

/**
 * 退出登录
 */

public class ExitEvent {
}
