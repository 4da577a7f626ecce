/*
 * Click handler that moves focus to ForgetActivity's password field and then shows the soft
 * keyboard for it, so the keyboard opens on that field.
 */
package com.elrovo.supershiper.activity.login;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class ForgetPasswordFocusListener implements View.OnClickListener {
            final ForgetActivity activity;

    ForgetPasswordFocusListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
                activity.passwordEdit.requestFocus();
                KeyboardUtils
                        .showKeyboard(activity.passwordEdit, activity.context);
            }
        }
