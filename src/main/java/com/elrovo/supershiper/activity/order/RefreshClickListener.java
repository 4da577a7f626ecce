/*
 * Reloads the order list screen's orders when the attached view is clicked, passing true for both
 * loadOrders flags.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    RefreshClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadOrders(true, true);
    }

}
