/*
 * Click handler for the bank field on the detail screen. In addbankcard mode it opens
 * BankChannelActivity so the user can choose a bank. In every mode it hides the keyboard from
 * accountBankEdit.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class BankChannelClickListener implements View.OnClickListener {
    private final BankCardDetailActivity activity;

    BankChannelClickListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("addbankcard".equals(activity.type)) {
            //选择开户银行
            BankChannelActivity.launch(activity.context);
        }
        KeyboardUtils.hideKeyboard(activity.accountBankEdit, activity.context);
    }
}
