/*
 * Click handler that focuses RegisterActivity's verify-code field and opens the keyboard;
 * RegisterActivity attaches it to the password part.
 */
package com.elrovo.supershiper.activity.login;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class RegisterVerifyFocusListener implements View.OnClickListener {
            final RegisterActivity activity;

            RegisterVerifyFocusListener(RegisterActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.verifyCodeEdit.requestFocus();
                KeyboardUtils.showKeyboard(activity.verifyCodeEdit, activity.context);
            }
        }
