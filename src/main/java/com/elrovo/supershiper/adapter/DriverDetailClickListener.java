/*
 * On click, opens the driver detail screen for this row's driver, passing the adapter's current
 * order id when an order is set.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;

class DriverDetailClickListener implements View.OnClickListener {

    final DriverListAdapter adapter;

	private final DriverBean driver;

	DriverDetailClickListener(DriverListAdapter adapter, DriverBean driver) {
        this.adapter = adapter;
		this.driver = driver;
	}

	@Override
	public void onClick(View arg0) {
		if(adapter.order!=null){
			DriverDetailActivity.start(adapter.context, driver, adapter.order.getOrderId(), 1);
		}else{
			DriverDetailActivity.start(adapter.context, driver, "", 1);
		}
	}
}
