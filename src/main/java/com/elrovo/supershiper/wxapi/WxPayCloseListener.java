/*
 * Confirm-button handler for the order payment failure dialog shown when the server reports status
 * "fail"; it dismisses the dialog and finishes the activity.
 */
package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.bean.eventbean.WXPayCloseEvent;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class WxPayCloseListener implements DialogButtonListener {

    
    final WXPayEntryActivity activity;

    WxPayCloseListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
        // Posts WXPayCloseEvent before finishing, as the success path in returnWXResult also does.
        EventBusHelper.post(new WXPayCloseEvent());
        activity.finish();
    }
}
