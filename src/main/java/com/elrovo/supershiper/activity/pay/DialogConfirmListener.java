/*
 * Confirm-button action for the dialog that PayMoneyHandler shows on Alipay status 8000; a click
 * only dismisses that dialog.
 */
package com.elrovo.supershiper.activity.pay;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class DialogConfirmListener implements DialogButtonListener {
    final PayMoneyHandler handler;
    DialogConfirmListener(PayMoneyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
    }
}
