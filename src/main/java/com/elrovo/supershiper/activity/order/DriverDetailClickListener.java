/*
 * Opens the detail screen for one driver from the order map, passing along the current order's id
 * when there is one.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.DriverBean;

class DriverDetailClickListener implements View.OnClickListener {
    final OrderMapActivity activity;
    private final DriverBean driver;

    DriverDetailClickListener(OrderMapActivity activity, DriverBean driver) {
        this.activity = activity;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        // 跳转到司机详情界面
        if (activity.mapFollow != null) {
        	// mapFollow is set by OrderMapHandler only after a map-follow response has been
        	// received; before that, or when that response had no result, an empty order id is
        	// sent instead.
        	DriverDetailActivity.start(activity, driver,activity.mapFollow.getOrderId(), 0);
		} else {
			DriverDetailActivity.start(activity, driver,"", 0);
		}
    	
    }
}
