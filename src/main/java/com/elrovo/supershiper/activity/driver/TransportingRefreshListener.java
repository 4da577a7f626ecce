/*
 * Click listener that reloads TruckTransportingActivity's orders by calling loadOrders(true,
 * true).
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;

class TransportingRefreshListener
    implements android.view.View.OnClickListener
{
    final TruckTransportingActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.loadOrders(true, true);
    }

    TransportingRefreshListener(TruckTransportingActivity trucktransportingactivity)
    {
        activity = trucktransportingactivity;
    }
}
