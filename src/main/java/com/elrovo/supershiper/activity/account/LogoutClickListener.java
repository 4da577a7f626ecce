/*
 * Confirm-button handler for logging out from the settings screen. It dismisses the dialog, resets
 * the stored session values, opens the login screen with a right-to-left slide animation, and then
 * asks the activity stack to finish everything except the login activity.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Intent;
import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.SizedDialog;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;
    private final SizedDialog dialog;

    LogoutClickListener(SettingActivity activity, SizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Session values are overwritten, not removed: token, cached user JSON and bank card id
        // become empty, userFirst becomes false and authstatus becomes "1".
        PrefsUtils.putString2("token", "");
        PrefsUtils.putBoolean2("userFirst", false);
        PrefsUtils.putString2("authstatus", "1");
        PrefsUtils.getString("userPhone", "");
        PrefsUtils.putString2("userjson", "");
        PrefsUtils.putString2("bankcardid", "");
        Intent it = new Intent(activity, LoginActivity.class);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class, LoginActivity.class);
    }
}
