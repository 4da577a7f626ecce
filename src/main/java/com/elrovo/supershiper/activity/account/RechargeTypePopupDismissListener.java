/*
 * Dismiss callback for a recharge screen popup that hides the activity's noInfoLayout each time
 * the popup closes, however it was closed.
 */
package com.elrovo.supershiper.activity.account;

import android.view.View;
import android.widget.PopupWindow;

class RechargeTypePopupDismissListener implements PopupWindow.OnDismissListener{

    final AccountRechargeActivity activity;
    RechargeTypePopupDismissListener(AccountRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.noInfoLayout.setVisibility(View.GONE);
    }
}
