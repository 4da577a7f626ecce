/*
 * Header close callback for TruckTransportingActivity: onClose finishes the activity passed in at
 * construction and does nothing else.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

class TransportingCloseListener
    implements HeaderClickListener
{
    final TruckTransportingActivity activity;

    @Override
    public void onClose()
    {
        activity.finish();
    }

    TransportingCloseListener(TruckTransportingActivity trucktransportingactivity)
    {
        activity = trucktransportingactivity;
    }
}
