package com.elrovo.supershiper.bean.eventbean;

/**
 * 新版本
 */

public class VersionEvent {
}
