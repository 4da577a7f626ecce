package com.elrovo.supershiper.activity.order;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    RefreshClickListener(MyOrderActivity paramMyOrderActivity2) {
        this.activity = paramMyOrderActivity2;
    }

    /**
     * Reloads the order list with the same arguments the status filter uses.
     */
    @Override
    public void onClick(View paramView) {
        this.activity.loadOrders(true, true);
    }

}
