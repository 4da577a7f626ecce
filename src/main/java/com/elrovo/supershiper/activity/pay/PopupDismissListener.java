/*
 * Runs whenever a PayMoneyActivity popup closes and hides the activity's noInfoLayout, so that
 * view is gone after each dismissal.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PayMoneyActivity activity;
    PopupDismissListener(PayMoneyActivity a) {
        this.activity = a;
    }

    @Override
    public void onDismiss() {
        activity.noInfoLayout.setVisibility(View.GONE);
    }
}
