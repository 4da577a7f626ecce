package com.elrovo.supershiper.bean.eventbean;

/**
 * 关闭实名认证页面事件
 */

public class CloseAuthEvent {
}
