package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.bean.DriverBean;

class DriverCallClickListener implements View.OnClickListener {
    final OrderMapActivity activity;
    private final DriverBean driver;

    DriverCallClickListener(OrderMapActivity activity, DriverBean driver) {
        this.activity = activity;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        String mobile = driver.getDriverMobile();
        PhoneCaller.getInstance().callNumber(activity.context, mobile);
    }
}
