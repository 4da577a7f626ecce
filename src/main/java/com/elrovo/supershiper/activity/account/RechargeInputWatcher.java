/*
 * Text watcher on the recharge amount field that switches the submit button and the field layout
 * between an empty state and a filled state after every edit. The other two callbacks are left
 * empty.
 */
package com.elrovo.supershiper.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.elrovo.supershiper.R;

class RechargeInputWatcher implements TextWatcher {
    final AccountRechargeActivity activity;
    RechargeInputWatcher(AccountRechargeActivity activity){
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
        // Reads the field itself rather than s and trims it, so input made only of spaces counts
        // as empty.
        if (activity.moneyEdit.getText().toString().trim().length() > 0) {
            // In the filled state, submit is enabled with the green background, the hint is
            // cleared, the unit label is shown, and the field is shrunk to the width of its text.
            activity.submitButton.setClickable(true);
            activity.submitButton
                    .setBackgroundResource(R.drawable.btn_green_selector);
            activity.moneyEdit.setHint("");
            activity.unitText.setVisibility(View.VISIBLE);
            LayoutParams param = activity.moneyEdit
                    .getLayoutParams();
            param.width = LayoutParams.WRAP_CONTENT;
            param.height = LayoutParams.WRAP_CONTENT;
            activity.moneyEdit.setLayoutParams(param);

        } else {
            // The empty state reverses each step: submit is disabled and grey, the hint returns,
            // the unit is hidden, and the field is stretched to full width.
            activity.submitButton.setClickable(false);
            activity.submitButton
                    .setBackgroundResource(R.drawable.button_gray_status);
            activity.moneyEdit.setHint(R.string.paynum_hint);
            activity.unitText.setVisibility(View.GONE);
            LayoutParams param = activity.moneyEdit
                    .getLayoutParams();
            param.width = LayoutParams.MATCH_PARENT;
            param.height = LayoutParams.WRAP_CONTENT;
            activity.moneyEdit.setLayoutParams(param);
        }
    }

}
