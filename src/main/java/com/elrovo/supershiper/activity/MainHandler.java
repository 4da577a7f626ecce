/*
 * Handler tied to the main activity that adds no handling of its own and passes each message to
 * the base Handler.
 */
package com.elrovo.supershiper.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    final SuperMainActivity activity;

    MainHandler(SuperMainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
