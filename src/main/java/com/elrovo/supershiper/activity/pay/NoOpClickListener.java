/*
 * Click listener for a PayMoneyActivity view whose onClick body is empty, so a click triggers no
 * action.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PayMoneyActivity activity;
    NoOpClickListener(PayMoneyActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {

    }
}
