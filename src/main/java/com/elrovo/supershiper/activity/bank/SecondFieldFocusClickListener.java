/*
 * Click handler for the detail screen. It moves focus to the card number field, bankNumEdit, and
 * opens the soft keyboard on that field so the user can type at once.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class SecondFieldFocusClickListener implements View.OnClickListener {
    private final BankCardDetailActivity activity;

    SecondFieldFocusClickListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankNumEdit.requestFocus();
        KeyboardUtils.showKeyboard(activity.bankNumEdit, activity.context);
    }
}
