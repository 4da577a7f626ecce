/*
 * Click handler that focuses ForgetActivity's verify-code field and then shows the soft keyboard
 * for that field.
 */
package com.elrovo.supershiper.activity.login;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class ForgetVerifyFocusListener implements View.OnClickListener {
            final ForgetActivity activity;

            ForgetVerifyFocusListener(ForgetActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.verifyCodeEdit.requestFocus();
                KeyboardUtils
                        .showKeyboard(activity.verifyCodeEdit, activity.context);
            }
        }
