/*
 * Click handler that focuses RegisterActivity's password field and opens the soft keyboard on it;
 * RegisterActivity attaches it to the passwd part.
 */
package com.elrovo.supershiper.activity.login;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class RegisterPasswordFocusListener implements View.OnClickListener {
            final RegisterActivity activity;

            RegisterPasswordFocusListener(RegisterActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.passwordEdit.requestFocus();
                KeyboardUtils
                        .showKeyboard(activity.passwordEdit, activity.context);
            }
        }
