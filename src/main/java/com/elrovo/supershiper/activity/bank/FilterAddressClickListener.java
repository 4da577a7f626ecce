/*
 * Click handler for the account-location field on the detail screen. In addbankcard mode it opens
 * FilterAddressActivity with the bankAddrType key. In every mode it hides the keyboard from
 * accountBankEdit.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;

import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.utils.KeyboardUtils;

class FilterAddressClickListener implements View.OnClickListener {
    private final BankCardDetailActivity activity;

    FilterAddressClickListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("addbankcard".equals(activity.type)) {
            //开户地
            FilterAddressActivity.start(activity.context, "bankAddrType");
        }
        KeyboardUtils.hideKeyboard(activity.accountBankEdit, activity.context);
    }
}
