/*
 * Header close callback that finishes the license identity activity it was built with and does
 * nothing else.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.HeaderClickListener;

/**
 * 结束页面
 */
class LicenseIdentityFinishListener implements HeaderClickListener {

    final LicenseIdentityActivity activity;

    LicenseIdentityFinishListener(LicenseIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
