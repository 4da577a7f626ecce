package com.elrovo.supershiper.bean.eventbean;

/**
 * 更新通讯录成功
 */

public class UpdateAddressEvent {
}
