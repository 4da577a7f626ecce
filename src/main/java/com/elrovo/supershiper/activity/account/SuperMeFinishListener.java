/*
 * Header close callback for the SuperMe screen that finishes the SuperMeActivity_V2 passed to its
 * constructor.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:结束页面回调
 */
class SuperMeFinishListener implements HeaderClickListener {

    final SuperMeActivity_V2 activity;

    SuperMeFinishListener(SuperMeActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
