/*
 * Action callback that calls DriverDetailActivity.initAll each time it fires, so the detail screen
 * loads its data again.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.ActionCallback;

class DriverDetailActionListener
    implements ActionCallback
{
    final DriverDetailActivity activity;

    @Override
    public void onAction()
    {
        activity.initAll();
    }

    DriverDetailActionListener(DriverDetailActivity driverdetailactivity)
    {
        activity = driverdetailactivity;
    }
}
