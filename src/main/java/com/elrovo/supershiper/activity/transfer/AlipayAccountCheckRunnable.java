/*
 * Asks the Alipay SDK whether an Alipay account exists and hands the boolean to the activity's
 * handler instead of acting on it here.
 */
package com.elrovo.supershiper.activity.transfer;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckRunnable implements Runnable {
    final TransferActivity activity;
     AlipayAccountCheckRunnable(TransferActivity tTransferActivity) {
         activity=tTransferActivity;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用查询接口，获取查询结果
        boolean isExist = alipay.checkAccountIfExist();

        Message msg = new Message();
        // TransferPayHandler's case 2 answers this code by starting transferByAlipay.
        msg.what = 2;
        msg.obj = isExist;
        activity.handler.sendMessage(msg);
    }

}
