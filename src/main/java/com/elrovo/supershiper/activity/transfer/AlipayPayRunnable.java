/*
 * Runs an Alipay payment for a prepared order string through the SDK and hands the returned result
 * string to the activity's handler.
 */
package com.elrovo.supershiper.activity.transfer;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final TransferActivity activity;
    private final String orderInfo;
     AlipayPayRunnable(TransferActivity tTransferActivity, String info) {
    	 activity=tTransferActivity;
    	 orderInfo=info;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        // Code 1 is the case that TransferPayHandler parses as an Alipay result.
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
