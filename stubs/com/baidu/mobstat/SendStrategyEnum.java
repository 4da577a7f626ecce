// A stand-in for Baidu mobile stats' SendStrategyEnum, written for this project from its callers.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	SET_TIME_INTERVAL
}
