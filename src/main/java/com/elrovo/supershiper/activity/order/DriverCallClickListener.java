/*
 * Starts a phone call to a driver when the bound view is clicked, using the number held by the
 * driver bean.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.view.View;

import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.bean.DriverBean;

class DriverCallClickListener implements View.OnClickListener {
    final Context context;
    private final DriverBean driver;

    DriverCallClickListener(Context context, DriverBean driver) {
        this.context = context;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        // The number is read at click time from the bean given at construction, so later changes
        // to that bean are seen.
        String mobile = driver.getDriverMobile();
        PhoneCaller.getInstance().callNumber(context, mobile);
    }
}
