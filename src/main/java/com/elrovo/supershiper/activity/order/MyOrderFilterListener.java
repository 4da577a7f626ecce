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
			// toggling to false shows it under statusAnchor.
			activity.statusChecked = !activity.statusChecked;
			activity.statusCheckBox.setChecked(activity.statusChecked);
			if (activity.statusChecked) {
				activity.statusPopup.dismiss();
			} else {
				activity.statusPopup.show(activity.statusAnchor);
			}
			break;
		case R.id.order_time:
			// A time click closes the status popup and resets statusChecked to true. It reloads
			// with sortType 1 when checked and 2 otherwise.
			activity.statusPopup.dismiss();
			activity.timeChecked = !activity.timeChecked;
			activity.timeCheckBox.setChecked(activity.timeChecked);
			// sort type 1 or 2 depending on the time checkbox
			if (activity.timeChecked) {
				activity.sortType = 1;
			} else {
				activity.sortType = 2;
			}
			activity.statusChecked = true;
			activity.statusCheckBox.setChecked(activity.statusChecked);
			activity.queryOrderList(true, true);
			break;

		default:
			break;
		}
	}

}
