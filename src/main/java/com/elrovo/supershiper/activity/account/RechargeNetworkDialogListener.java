/*
 * Button callback for the unstable-network dialog that AlipayResultHandler shows on status 6002;
 * it only closes the dialog and does not retry the payment.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RechargeNetworkDialogListener implements DialogButtonListener{
    final AlipayResultHandler handler;
    RechargeNetworkDialogListener(AlipayResultHandler handler){
        this.handler = handler;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}
