/*
 * Button callback for the pending-result dialog that AlipayResultHandler shows on status 8000; it
 * only closes the dialog and does not query the status again.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RechargeTipDialogListener implements DialogButtonListener{
    final AlipayResultHandler handler;
    RechargeTipDialogListener(AlipayResultHandler handler){
        this.handler = handler;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
    }
}
