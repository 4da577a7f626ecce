/*
 * Applies a picked order-status filter: it marks the row in the adapter, updates the status
 * button's checked state and label, reloads the orders and closes the panel.
 */
package com.elrovo.supershiper.activity.order;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;


class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderActivity activity;

    FilterItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Log.e("MyOrderActivity", "---->\u72b6\u6001");
        this.activity.filterStatusAdapter.setSelectedPosition(position);
        this.activity.statusChecked = true;
        this.activity.orderStatusButton.setChecked(this.activity.statusChecked);
        // Position 0 restores the default label. Other rows show the status text, cut to its first
        // four characters when it is longer than five, so a six-character status shows four
        // characters and a five-character one shows whole.
        if (position == 0) {
            this.activity.orderStatusButton.setLabel("订单状态", 1);
        } else if (this.activity.filterStatuses.get(position).getmStatus().length() > 5) {
            this.activity.orderStatusButton.setLabel(this.activity.filterStatuses
                    .get(position).getmStatus().substring(0, 4), 1);
        } else {
            this.activity.orderStatusButton.setLabel(this.activity.filterStatuses.get(position)
                    .getmStatus(), 1);
        }
        this.activity.loadOrders(true, true);
        this.activity.panelController.hideList();
    }
}
