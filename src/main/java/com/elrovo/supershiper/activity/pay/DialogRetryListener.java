/*
 * Button action for the dialog that PayMoneyHandler shows on Alipay status 6002; a click only
 * dismisses the dialog and sends no further request.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DialogRetryListener implements DialogButtonListener {
    final PayMoneyHandler handler;
    DialogRetryListener(PayMoneyHandler h) {
        this.handler = h;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
    }
}
