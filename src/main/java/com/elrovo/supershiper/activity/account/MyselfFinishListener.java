/*
 * Header close callback that finishes the MyselfActivity instance passed to its constructor.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:结束页面回调
 */
class MyselfFinishListener implements HeaderClickListener {

    final MyselfActivity activity;

    MyselfFinishListener(MyselfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
