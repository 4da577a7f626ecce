/*
 * Opens DriverDetailActivity for the tapped contact, taking the driver from activity.drivers by
 * list position. It passes the current order's id, or an empty string when the screen has no
 * order, and the trailing 1 in both cases.
 */
package com.elrovo.supershiper.activity.order;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;

class MyContactItemClickListener implements OnItemClickListener {

	final MyContactActivity activity;

	MyContactItemClickListener(MyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.e("MyContactActivity", "--->点击当前联系人");
		if (activity.order != null) {
			DriverDetailActivity.start(activity.context, activity.drivers.get(position), activity.order.getOrderId(), 1);
		} else {
			DriverDetailActivity.start(activity.context, activity.drivers.get(position), "", 1);
		}

	}

}
