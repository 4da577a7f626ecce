/*
 * Runnable that shows a popup centred over the main activity's title bar once the bar has a size,
 * and posts itself again until then.
 */
package com.elrovo.supershiper.activity;

import android.widget.PopupWindow;

class PopupShowTask implements Runnable {

    final SuperMainActivity activity;
    private final PopupWindow popupWindow;

    PopupShowTask(SuperMainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    // 标题栏完成布局后再居中显示弹窗，否则稍后重试
    public void run() {
        if (this.activity.titleBar != null && this.activity.titleBar.getWidth() > 0 && this.activity.titleBar.getHeight() > 0) {
            // Gravity 17 is CENTER, so offsets 0,0 place the popup in the middle.
            this.popupWindow.showAtLocation(this.activity.titleBar, 17, 0, 0);
            this.activity.popupHandler.removeCallbacks(this);
        } else {
            // Retries every 500 ms with no retry limit.
            this.activity.popupHandler.postDelayed(this, 500L);
        }
    }
}
