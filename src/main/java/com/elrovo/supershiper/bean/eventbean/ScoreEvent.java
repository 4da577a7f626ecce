package com.elrovo.supershiper.bean.eventbean;

/**
 * 刷新评分页面事件
 */

public class ScoreEvent {
}
