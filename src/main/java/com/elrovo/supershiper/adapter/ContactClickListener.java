/*
 * On click, builds a MessageBean from the adapter's current order id and this row's driver id,
 * then opens the order generation screen with it.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.order.OrderGenerateActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;

class ContactClickListener implements View.OnClickListener {

    final DriverListAdapter adapter;

    private final DriverBean driver;

	ContactClickListener(DriverListAdapter adapter, DriverBean driver) {
        this.adapter = adapter;
		this.driver = driver;
	}

	@Override
	public void onClick(View arg0) {
		// The order is read at click time; with no order set, the click does nothing.
		if(adapter.order!=null){
			MessageBean msg = new MessageBean();
			msg.setOrderId(adapter.order.getOrderId());
			msg.setDriverId(driver.getDriverId());
			OrderGenerateActivity.start(adapter.context,msg);
		}
	}
}
