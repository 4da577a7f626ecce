/*
 * Drives a repeating animation on an AccessoryAchiveView. Each message with code 100 raises the
 * view's progress by 2, wraps it back to 0 once it passes maxValue, redraws the view, and re-posts
 * code 100 through view.handler 70 ms later.
 */
package com.elrovo.supershiper.ui;

import android.os.Handler;
import android.os.Message;

class AccessoryAnimHandler extends Handler {
    final AccessoryAchiveView view;

    AccessoryAnimHandler(AccessoryAchiveView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                view.progress += 2;
                // Example: with maxValue 10, progress runs 2, 4, … 10, then 12 exceeds it and is
                // reset to 0. Both branches redraw and re-post, so the loop keeps going either
                // way.
                if (view.progress > view.maxValue) {
                    // 刷新进度条
                    view.progress = 0;
                    view.invalidate();
                    view.handler.sendEmptyMessageDelayed(100, 70);
                } else {
                    view.invalidate();
                    view.handler.sendEmptyMessageDelayed(100, 70);
                }
                break;
        }
    }
}
