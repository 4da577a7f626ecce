/*
 * Toggle callback that switches ForgetActivity's password field between visible text and masked
 * password input. It then moves the cursor to the end of the text.
 */
package com.elrovo.supershiper.activity.login;

import android.text.InputType;
import android.util.Log;

import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.OnToggleListener;

class ForgetPasswordToggleListener implements OnToggleListener {
        final ForgetActivity activity;

    ForgetPasswordToggleListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
            Log.e("ForgetActivity", "---toggle:" + on);

            // on means visible. Both branches keep TYPE_CLASS_TEXT and change only the variation
            // flag.
            if (on) {
                activity.passwordEdit
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                activity.passwordEdit
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // 输入框中的文字标记到最后
            activity.passwordEdit
                    .setSelection(TextUtils2.nullToEmpty(activity.passwordEdit.getText()
                            .toString()).length());
        }
}
