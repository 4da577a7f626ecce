/*
 * Handler that uses each message's what value directly as the page index for the main activity's
 * advert pager.
 */
package com.elrovo.supershiper.activity;

import android.os.Handler;
import android.os.Message;

class MainPagerHandler extends Handler {

    final SuperMainActivity activity;

    MainPagerHandler(SuperMainActivity activity) {
        this.activity = activity;
    }

    // 切换到消息指定的页
    public void handleMessage(Message msg) {
        int position = msg.what;
        this.activity.advPager.setCurrentItem(msg.what);
    }
}
