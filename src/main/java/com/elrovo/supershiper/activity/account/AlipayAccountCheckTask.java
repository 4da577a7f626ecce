/*
 * Runnable that asks the Alipay SDK whether an account exists and passes the boolean result to the
 * recharge activity's handler as message what 2, where AlipayResultHandler reacts.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckTask implements Runnable{

    final AccountRechargeActivity activity;
    AlipayAccountCheckTask(AccountRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        boolean b = task.checkAccountIfExist();

        Message msg1 = new Message();
        msg1.what = 2;
        msg1.obj = b;
        activity.handler.sendMessage(msg1);
    }
}
