/*
 * Click handler on the bank card selection screen. It opens the detail screen in addbankcard mode
 * only when the stored authstatus preference equals "2". Any other value, including the empty
 * default when the key is unset, shows a message dialog instead.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;

import com.elrovo.supershiper.utils.PrefsUtils;

class AddBankCardClickListener implements View.OnClickListener {
    private final BankCardSelectionActivity activity;

    AddBankCardClickListener(BankCardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String authStatus = PrefsUtils.getString("authstatus", "");
        if (!"2".equals(authStatus)) {
            activity.showMessageDialog("您还没有认证,请前去认证");
        } else {
            BankCardDetailActivity.launch(activity.context, "addbankcard", null);
        }
    }
}
