/*
 * Header close callback for the bank card selection screen. Closing the header just finishes that
 * activity.
 */
package com.elrovo.supershiper.activity.bank;

import com.elrovo.supershiper.widget.HeaderClickListener;

class BankCardSelectionCloseListener implements HeaderClickListener {
    private final BankCardSelectionActivity activity;

    BankCardSelectionCloseListener(BankCardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
