/*
 * Button callback for a recharge success dialog: it closes the dialog, posts OutMoneyEvent and
 * then PayRechargeEvent on the event bus, and finishes the recharge activity.
 */
package com.elrovo.supershiper.activity.account;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.bean.eventbean.PayRechargeEvent;
import com.elrovo.supershiper.widget.DialogButtonListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

class RechargeSuccessDialogListener implements DialogButtonListener{
    final AccountRechargeActivity activity;
    RechargeSuccessDialogListener(AccountRechargeActivity activity){
        this.activity = activity;
    }


    @Override
    public void onButtonClick(MessageDialogBuilder builder) {
        builder.dismiss();
        EventBusHelper.post(new OutMoneyEvent());
        EventBusHelper.post(new PayRechargeEvent());

        // The events are posted before finish, while the activity is still alive.
        activity.finish();
    }
}
