/*
 * Toggles one row's selection flag in WaitRepaymentAdapter, which redraws the list. It then calls
 * initAll on the hosting WaitRepaymentActivity so the activity can react. The adapter's context
 * must be that activity, or the cast throws ClassCastException.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.pay.WaitRepaymentActivity;

class WaitRepaymentCheckListener implements View.OnClickListener {

    private final int position;
    final WaitRepaymentAdapter adapter;

    WaitRepaymentCheckListener(WaitRepaymentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the index captured when the row was bound.
        if (adapter.isItemSelected(position)) {
            adapter.setItemSelected(position, false);
        } else {
            adapter.setItemSelected(position, true);
        }
        // 通知activity改变
        WaitRepaymentActivity activity = (WaitRepaymentActivity) adapter.context;
        activity.initAll();
    }
}
