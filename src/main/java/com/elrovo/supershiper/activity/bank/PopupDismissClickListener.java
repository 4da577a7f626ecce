/*
 * Click handler bound to one PopupWindow, which is passed to its constructor on the detail screen.
 * A click dismisses that window and does nothing else.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    private final BankCardDetailActivity activity;
    private final PopupWindow popupWindow;

    PopupDismissClickListener(BankCardDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
