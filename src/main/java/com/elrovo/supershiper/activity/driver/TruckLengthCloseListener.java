/*
 * Header close callback for TruckLengthActivity: onClose finishes the activity passed in at
 * construction and does nothing else.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

class TruckLengthCloseListener
    implements HeaderClickListener
{
    final TruckLengthActivity activity;

    @Override
    public void onClose()
    {
        activity.finish();
    }

    TruckLengthCloseListener(TruckLengthActivity trucklengthactivity)
    {
        activity = trucklengthactivity;
    }
}
