/*
 * Click handler that focuses RegisterActivity's recommend-code field and opens the keyboard.
 * Gaining focus also triggers the clipboard paste listener on that field.
 */
package com.elrovo.supershiper.activity.login;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class RegisterRecommendFocusListener implements View.OnClickListener {
            final RegisterActivity activity;

            RegisterRecommendFocusListener(RegisterActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.recommendEdit.requestFocus();
                KeyboardUtils
                        .showKeyboard(activity.recommendEdit, activity.context);
            }
        }
