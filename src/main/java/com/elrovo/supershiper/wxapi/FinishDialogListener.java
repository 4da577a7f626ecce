/*
 * Negative-button handler for the choice dialog built in WXPayEntryActivity.showChoiceDialog; it
 * dismisses that confirm dialog and finishes the payment activity without posting any event.
 */
package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class FinishDialogListener implements ClickHandler {

    
    final WXPayEntryActivity activity;

    FinishDialogListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(ConfirmDialogBuilder confirmDialog) {
        confirmDialog.dismiss();
        activity.finish();
    }
}
