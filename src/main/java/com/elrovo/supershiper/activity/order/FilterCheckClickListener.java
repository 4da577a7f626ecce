/*
 * Marks the status filter as checked, shows that on the status button, and closes the filter panel
 * through the shared controller.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

class FilterCheckClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    FilterCheckClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.statusChecked = true;
        activity.orderStatusButton.setChecked(activity.statusChecked);
        activity.panelController.hideList();
    }
}
