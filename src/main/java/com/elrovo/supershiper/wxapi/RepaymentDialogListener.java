/*
 * Positive-button handler for the failure dialog built by showChoiceDialog; it dismisses the
 * dialog, may post an event, then finishes the activity.
 */
package com.elrovo.supershiper.wxapi;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.RepaymentActivityShowDialogEvent;
import com.elrovo.supershiper.widget.ClickHandler;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;

class RepaymentDialogListener implements ClickHandler {

    
    final WXPayEntryActivity activity;

    RepaymentDialogListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(ConfirmDialogBuilder confirmDialog) {
        confirmDialog.dismiss();
        // Reads the activity's wechatType at click time; for order ("1") or transfer ("4")
        // failures no event is posted and the activity just finishes.
        if("3".equals(activity.wechatType)){
            EventBusHelper.post(new RepaymentActivityShowDialogEvent());// 还款时通知弹出对话框
        }
        activity.finish();
    }
}
