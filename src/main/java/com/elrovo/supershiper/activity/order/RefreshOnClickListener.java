package com.elrovo.supershiper.activity.order;

import android.view.View;

/**
 * 刷新Activity
 */
class RefreshOnClickListener implements View.OnClickListener {
    final OrderAwaitActivity activity;

    RefreshOnClickListener(final OrderAwaitActivity paramOrderAwaitActivity) {
        this.activity = paramOrderAwaitActivity;
    }

    /**
     * Reloads the order list with both flags true, the same as the other refresh paths.
     */
    public void onClick(View paramView) {
        activity.loadOrders(true, true);
    }
}
