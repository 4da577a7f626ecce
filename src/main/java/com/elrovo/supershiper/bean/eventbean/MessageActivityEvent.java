package com.elrovo.supershiper.bean.eventbean;

/**
 * 信息页面终止传递事件
 */

public class MessageActivityEvent {
}
