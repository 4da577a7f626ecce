package com.elrovo.supershiper.activity;

// 在后台线程中配置统计SDK
class StatsInitTask implements Runnable {

    final StartupActivity activity;

    StatsInitTask(StartupActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a separate thread and reads activity.context, which initView sets before this task
     * starts.
     */
    public void run() {
        com.baidu.mobstat.d.a(this.activity.context, "all", true);
        com.baidu.mobstat.d.b(30);
        com.baidu.mobstat.d.a(this.activity.context, 1);
        com.baidu.mobstat.d.a(0);
        com.baidu.mobstat.d.a(this.activity.context, com.baidu.mobstat.c_2.SET_TIME_INTERVAL, 1, false);
        com.baidu.mobstat.d.a(true);
    }
    
}
