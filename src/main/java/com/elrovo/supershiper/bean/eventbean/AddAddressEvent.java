package com.elrovo.supershiper.bean.eventbean;

/**
 * 添加通讯录成功
 */

public class AddAddressEvent {
}
