/*
 * Click handler that focuses ForgetActivity's phone field and opens the soft keyboard on it.
 */
package com.elrovo.supershiper.activity.login;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class ForgetPhoneFocusListener implements View.OnClickListener {
            final ForgetActivity activity;

            ForgetPhoneFocusListener(ForgetActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.phoneEdit.requestFocus();
                KeyboardUtils.showKeyboard(activity.phoneEdit, activity.context);
            }
        }
