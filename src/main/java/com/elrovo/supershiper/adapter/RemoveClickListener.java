/*
 * Tapping the revealed remove control records this row's position in the static
 * DriverAdapter.selectedPosition and sends the removal request for the driver. The list changes
 * only later, when DriverRemoveHandler sees a successful reply.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.bean.DriverBean;

class RemoveClickListener implements View.OnClickListener {

	final DriverAdapter adapter;
	private final DriverBean driver;
	private final int position;

	RemoveClickListener(DriverAdapter adapter, int position, DriverBean driver) {
		this.adapter = adapter;
		this.position = position;
		this.driver = driver;
	}

	@Override
	public void onClick(View v) {
		// Must be set before the request is sent, because the handler reads it when the reply
		// arrives.
		DriverAdapter.selectedPosition = position;
		adapter.removeDriver(driver.getDriverId());
	}

}
