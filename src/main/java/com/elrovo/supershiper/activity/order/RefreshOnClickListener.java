/*
 * Reloads the await-orders list when the attached view is clicked, passing true for both
 * loadOrders flags.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

/**
 * 刷新Activity
 */
class RefreshOnClickListener implements View.OnClickListener {
    final OrderAwaitActivity activity;

    RefreshOnClickListener(final OrderAwaitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.loadOrders(true, true);
    }
}
