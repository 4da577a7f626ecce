/*
 * Header close callback that finishes the SettingActivity passed to its constructor.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * 页面结束
 */
class SettingFinishListener implements HeaderClickListener {

    final SettingActivity activity;

    SettingFinishListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
