package com.elrovo.supershiper.bean.eventbean;

/**
 * 获取的从第一个页面传递过来的运输信息
 */

public class TransportMessageEvent {
}
