/*
 * Runnable that runs an Alipay payment with the given order string and hands the raw result string
 * to the recharge activity's handler as message what 1.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable{

    final AccountRechargeActivity activity;
    private final String payInfo;
    AlipayPayTask(AccountRechargeActivity activity, String payInfo){
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
