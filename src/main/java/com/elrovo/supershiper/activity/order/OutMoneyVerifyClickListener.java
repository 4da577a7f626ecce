/*
 * Before asking for a withdrawal verification code, checks that a bank card id is stored in
 * preferences. If none is stored it only shows a select-card toast. Otherwise it hides the
 * keyboard and asks the presenter for the code.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.widget.Toast;

import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OutMoneyVerifyClickListener implements View.OnClickListener {
    final OutMoneyActivity activity;

    OutMoneyVerifyClickListener(OutMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // OutMoneyHandler writes this same preference when the bank list reply selects a card.
        String bankid = PrefsUtils.getString("bankcardid", "");
        if (TextUtils2.isBlank(bankid)) {
            Toast.makeText(activity.context, "请选择银行卡", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.hideKeyboard(activity.amountEdit, activity.context);
            activity.presenter.getVerifyCode();
        }
    }

}
