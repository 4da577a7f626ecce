package com.elrovo.supershiper.bean.eventbean;

/**
 *
 * 好友添加事件
 */

public class FriendsEvent {
}
