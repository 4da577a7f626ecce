/*
 * TextWatcher for the bank card detail form. After any change it copies the trimmed text of the
 * bank, city, branch and card number views into the activity's fields. It makes the submit button
 * clickable only when all four values are non-blank.
 */
package com.elrovo.supershiper.activity.bank;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.TextUtils2;

class BankCardInputWatcher implements TextWatcher {
    private final BankCardDetailActivity activity;

    BankCardInputWatcher(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four values are read again on every change, not only the edited one, so one watcher
        // can serve every input.
        activity.bankName = activity.accountBankEdit.getText().toString().trim();
        activity.accountCity = activity.accountCityText.getText().toString().trim();
        activity.branch = activity.bankBranchEdit.getText().toString().trim();
        activity.bankCardNumber = activity.bankNumEdit.getText().toString().trim();
        if (TextUtils2.isBlank(activity.bankName) || TextUtils2.isBlank(activity.accountCity) ||
                TextUtils2.isBlank(activity.branch) || TextUtils2.isBlank(activity.bankCardNumber)) {
            // Changing clickability and the background drawable together keeps the button's look
            // in step with whether it responds.
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundResource(R.drawable.button_gray_status);
        } else {
            activity.submitButton.setClickable(true);
            activity.submitButton.setBackgroundResource(R.drawable.btn_green_selector);
        }
    }
}
