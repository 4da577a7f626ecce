/*
 * Checkbox listener on the password setting screen that switches the original, new and confirm
 * password fields between plain and masked display together. Checked shows plain text through
 * HideReturnsTransformationMethod, and unchecked masks with PasswordTransformationMethod.
 */
package com.elrovo.supershiper.activity.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 状态切换回调
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final PasswordSettingActivity activity;

    PasswordVisibilityListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // All three fields always share one mode, so any new password field has to be added to
            // both branches.
            activity.originalPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.originalPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
