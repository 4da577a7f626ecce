/*
 * Action callback on TruckTransportingActivity that opens an alert dialog for calling the service
 * phone. The dialog's title, message and confirm and cancel buttons come from string resources,
 * and two true flags are passed to showAlertDialog.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.ActionCallback;

class TransportingCallListener
    implements ActionCallback
{
    final TruckTransportingActivity activity;

    @Override
    public void onAction()
    {
        activity.showAlertDialog(activity.context, R.string.iscalling, R.string.callingservicephone, R.string.filter_ok, R.string.dialog_cancel, true, true);
    }

    TransportingCallListener(TruckTransportingActivity trucktransportingactivity)
    {
        activity = trucktransportingactivity;
    }
}
