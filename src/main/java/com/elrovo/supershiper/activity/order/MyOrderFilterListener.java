package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elrovo.supershiper.R;

/**
 * Handles the status and time filter headers of the order list.
 */
class MyOrderFilterListener implements OnClickListener {

	final MyOrderActivity activity;

	MyOrderFilterListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_status:
			// statusChecked true means the status popup is closed. Toggling to true dismisses it;
			// toggling to false shows the status list.
			activity.statusChecked = !activity.statusChecked;
			activity.orderStatusButton.setChecked(activity.statusChecked);
			if (activity.statusChecked) {
				activity.panelController.hideList();
			} else {
				activity.panelController.showList(activity.statusListView);
			}
			break;
		case R.id.order_time:
			// A time click closes the status popup and resets statusChecked to true. It reloads
			// with sortType 1 when checked and 2 otherwise.
			activity.panelController.hideList();
			activity.timeChecked = !activity.timeChecked;
			activity.orderTimeButton.setChecked(activity.timeChecked);
			// sort type 1 or 2 depending on the time checkbox
			if (activity.timeChecked) {
				activity.sortType = 1;
			} else {
				activity.sortType = 2;
			}
			activity.statusChecked = true;
			activity.orderStatusButton.setChecked(activity.statusChecked);
			activity.loadOrders(true, true);
			break;

		default:
			break;
		}
	}

}
