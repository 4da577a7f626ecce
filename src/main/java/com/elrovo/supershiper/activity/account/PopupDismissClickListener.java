/*
 * Click handler that closes the popup window given at construction; the click itself does not use
 * the recharge activity reference.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

    final AccountRechargeActivity activity;
    private final PopupWindow window;
    PopupDismissClickListener(AccountRechargeActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }



    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
