/*
 * Header close callback for the bank channel screen. It finishes BankChannelActivity without
 * posting any selection event.
 */
package com.elrovo.supershiper.activity.bank;

import com.elrovo.supershiper.widget.HeaderClickListener;

class BankChannelCloseListener implements HeaderClickListener {

    private final BankChannelActivity activity;

    BankChannelCloseListener(BankChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
