/*
 * Bottom-area tap on AlertSignActivity that calls requestSignIn; each tap sends a new request.
 */
package com.elrovo.supershiper.activity.sign;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
    final AlertSignActivity activity;
    SignInClickListener(AlertSignActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.requestSignIn();
    }
}
