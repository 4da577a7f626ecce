/*
 * Click handler for a BankCardDetailActivity view. It moves focus to the activity's bankBranchEdit
 * field and then opens the soft keyboard on that field through KeyboardUtils.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class AccountNumberFocusClickListener implements View.OnClickListener {
    private final BankCardDetailActivity activity;

    AccountNumberFocusClickListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankBranchEdit.requestFocus();
        KeyboardUtils.showKeyboard(activity.bankBranchEdit, activity.context);
    }
}
