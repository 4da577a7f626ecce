/*
 * Header close callback for the password setting screen; it finishes the activity and does nothing
 * else.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * Description:结束页面回调
 */
class PasswordSettingFinishListener implements HeaderClickListener {

    final PasswordSettingActivity activity;

    PasswordSettingFinishListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
