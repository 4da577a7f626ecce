/*
 * On click, gives focus to the withdrawal amount field and opens the soft keyboard for it, so that
 * a tap on the attached view starts amount entry.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.utils.KeyboardUtils;

class OutMoneyFocusClickListener implements View.OnClickListener {
    final OutMoneyActivity activity;

    OutMoneyFocusClickListener(OutMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.amountEdit.requestFocus();
        KeyboardUtils.showKeyboard(activity.amountEdit, activity.context);
    }
}
