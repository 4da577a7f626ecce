package com.elrovo.supershiper.bean.eventbean;

/**
 * 个人信息
 */

public class AppInfoEvent {
}
