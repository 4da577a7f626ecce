package com.elrovo.supershiper.bean.eventbean;

/**
 * 消息刷新事件
 */

public class FreshEvent {
}
