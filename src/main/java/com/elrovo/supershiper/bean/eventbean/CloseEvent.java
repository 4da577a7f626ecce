package com.elrovo.supershiper.bean.eventbean;

/**
 * 关闭
 */

public class CloseEvent {
}
