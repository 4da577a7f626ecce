package com.elrovo.supershiper.activity.bank;

import android.view.View;

class BankCardSubmitClickListener implements View.OnClickListener {
    private final BankCardDetailActivity activity;

    BankCardSubmitClickListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Validation and the request are left to the activity. This only forwards the tap.
        activity.submitAddCard();
    }
}
