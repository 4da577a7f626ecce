/*
 * Receives the update check result for the settings screen and reflects it in shared activity
 * state and views. Only status 0 stores the UpdateResponse and marks a new version. Statuses 1, 2
 * and 3 clear the flag, show the no-version text and hide the badge. Afterwards, in HTML mode, the
 * flag is pushed to the web view, and the update row is made clickable.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.js.HtmlBridge;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Description:友盟更新检测
 */
class SettingUmengUpdateListener implements UmengUpdateListener {

    final SettingActivity activity;

    SettingUmengUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                // SettingVersionCheckHandler later passes this stored response to the custom
                // update screen or to the library's update dialog.
                activity.updateResponse = updateInfo;
                activity.hasNewVersion = true;
                activity.updateRemindView.setText(R.string.hasnewversion);
                activity.newVersionImage.setVisibility(View.VISIBLE);
                break;
            case 1: // has no update
                activity.hasNewVersion = false;
                activity.updateRemindView.setText(R.string.noversion);
                activity.newVersionImage.setVisibility(View.GONE);
                break;
            case 2: // none wifi
                activity.hasNewVersion = false;
                activity.updateRemindView.setText(R.string.noversion);
                activity.newVersionImage.setVisibility(View.GONE);
                break;
            case 3: // time out
                activity.hasNewVersion = false;
                activity.updateRemindView.setText(R.string.noversion);
                activity.newVersionImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (HtmlBridge.isHtml) {
            // Builds, for example, javascript:hasNewVersion(true), so the page receives the flag
            // after the switch has set it.
            String js = "javascript:hasNewVersion(" + activity.hasNewVersion + ")";
            activity.webView.loadUrl(js);
        }
        // Runs after every status, including unknown ones, so a reply of any kind makes the update
        // row clickable.
        activity.updateLayout.setClickable(true);
    }
}
