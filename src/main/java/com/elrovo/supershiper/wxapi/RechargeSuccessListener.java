/*
 * Confirm-button handler for the recharge success dialog: it dismisses the dialog, notifies event
 * bus subscribers, then finishes the activity.
 */
package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.bean.eventbean.PayRechargeEvent;
import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RechargeSuccessListener implements DialogButtonListener {

    final WXPayEntryActivity activity;

    RechargeSuccessListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialogBuilder dialog) {
        dialog.dismiss();
        // OutMoneyEvent is posted before PayRechargeEvent, and both go out before finish() ends
        // the activity.
        EventBusHelper.post(new OutMoneyEvent());
        EventBusHelper.post(new PayRechargeEvent());
        activity.finish();

    }
}
