/*
 * Runs one Alipay payment for a prepared order string and posts the SDK's raw result string to the
 * activity's handler as message 1, where it is parsed.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {
    private final String orderInfo;
    final PayForProductActivity activity;

    AlipayTask(PayForProductActivity a, String orderInfo) {
        this.activity = a;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // Blocks until the Alipay flow returns its result string.
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
