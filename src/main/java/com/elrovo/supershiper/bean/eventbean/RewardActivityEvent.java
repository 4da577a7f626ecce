package com.elrovo.supershiper.bean.eventbean;

/**
 * 更换银行卡更新红包页面
 */

public class RewardActivityEvent {
}
