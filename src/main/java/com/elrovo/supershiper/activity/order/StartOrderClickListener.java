/*
 * Opens the order entry screen from the await-orders screen and waits for its result.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Intent;
import android.view.View;

import com.elrovo.supershiper.utils.LogUtils;

/**
 * 直接跳转下单页面
 */
class StartOrderClickListener implements View.OnClickListener {
    final OrderAwaitActivity activity;

    StartOrderClickListener(final OrderAwaitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        LogUtils.debug("IBaseActivity", "点击立即下单");
        Intent intent = new Intent(activity.context, OrderMainActivity.class);
        // Request code 2 identifies this launch when the result is delivered back to the activity.
        activity.startActivityForResult(intent, 2);
    }
}
