/*
 * Shows the reward screen for one message from a background thread. run waits 500 ms and then asks
 * the service to start AlertRewardActivity. An interrupt during the wait skips the screen.
 */
package com.elrovo.supershiper.utils.mqtt;

import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.utils.LogUtils;

class RewardDialogTask implements Runnable {

    final SuperPahoService service;
    private final MessageBean message;

    RewardDialogTask(SuperPahoService service, MessageBean message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.log("SuperService", "run");
        try {
            Thread.sleep(500);
            LogUtils.log("SuperService", "showRewradDialog");
            service.showRewardDialog(service,message);//显示红包奖励弹窗
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
