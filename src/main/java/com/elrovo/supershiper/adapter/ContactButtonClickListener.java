/*
 * Dials a driver's mobile when the contact button of that driver's row is tapped, using the
 * Context and DriverBean given at construction.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.View;

import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * Contact button of a driver row; dials the driver's mobile directly.
 */
class ContactButtonClickListener implements View.OnClickListener {
    final Context context;
    private final DriverBean driver;

    ContactButtonClickListener(Context context, DriverBean driver) {
        this.context = context;
        this.driver = driver;
    }

    /**
     * A null mobile is passed to PhoneCaller as an empty string.
     */
    @Override
    public void onClick(View v) {
        // 直接拨打电话
        PhoneCaller.getInstance().callNumber(context, TextUtils2.nullToEmpty(driver.getDriverMobile()));
    }
}
