/*
 * Header close callback for DriverDetailActivity: onClose finishes the activity passed in at
 * construction and does nothing else.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

class DriverDetailCloseListener
    implements HeaderClickListener
{
    final DriverDetailActivity activity;

    @Override
    public void onClose()
    {
        activity.finish();
    }

    DriverDetailCloseListener(DriverDetailActivity driverdetailactivity)
    {
        activity = driverdetailactivity;
    }
}
