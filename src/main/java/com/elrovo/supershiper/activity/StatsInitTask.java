/*
 * Applies fixed statistics SDK settings: the channel, a session timeout, the enabled state, a
 * timed send strategy and debug output.
 */
package com.elrovo.supershiper.activity;

// 在后台线程中配置统计SDK
class StatsInitTask implements Runnable {

    final StartupActivity activity;

    StatsInitTask(StartupActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // context is assigned in initView before this thread starts, so it is set by the time it
        // is read.
        com.baidu.mobstat.StatService.setAppChannel(this.activity.context, "all", true);
        com.baidu.mobstat.StatService.setSessionTimeOut(30);
        com.baidu.mobstat.StatService.setOn(this.activity.context, 1);
        com.baidu.mobstat.StatService.setLogSenderDelayed(0);
        com.baidu.mobstat.StatService.setSendLogStrategy(this.activity.context, com.baidu.mobstat.SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        com.baidu.mobstat.StatService.setDebugOn(true);
    }
    
}
