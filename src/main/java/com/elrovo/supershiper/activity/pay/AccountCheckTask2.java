/*
 * Asks the Alipay SDK whether an Alipay account exists, on whatever thread runs this task, and
 * posts the answer to the activity's handler as message 2 with a Boolean payload.
 */
package com.elrovo.supershiper.activity.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AccountCheckTask2 implements Runnable {
    final PayForProductActivity activity;
    AccountCheckTask2(PayForProductActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        boolean isExist = payTask.checkAccountIfExist();
        Message msg = new Message();
        msg.what = 2;
        // The boolean is autoboxed, and ProductPayHandler's case 2 unboxes exactly this Boolean.
        msg.obj = isExist;
        activity.handler.sendMessage(msg);
    }
}
