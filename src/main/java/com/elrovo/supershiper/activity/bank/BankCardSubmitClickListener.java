/*
 * Click handler for the detail screen's submit button. It passes the click entirely to the
 * activity's initAll method.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;

class BankCardSubmitClickListener implements View.OnClickListener {
    private final BankCardDetailActivity activity;

    BankCardSubmitClickListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows the holder-name tip popup.
        activity.initAll();
    }
}
