/*
 * Click listener that reloads comments on DriverCommentActivity, picking the request from the
 * activity's flag: a driver's comments for "driver", the user's own comments for "myself".
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;

class DriverCommentSubmitListener
    implements android.view.View.OnClickListener
{
    final DriverCommentActivity activity;

    @Override
    public void onClick(View view)
    {
        try
        {
            // Any other flag, including null, does nothing. Both requests pass true, true, and any
            // exception they throw is caught and dropped without a trace.
            if("driver".equals(activity.flag))
                activity.requestDriverComments(activity.driverId, true, true);
            else
            if("myself".equals(activity.flag))
                activity.requestMyComments(true, true);
        }
        catch(Exception exception) { }
    }

    DriverCommentSubmitListener(DriverCommentActivity drivercommentactivity)
    {
        activity = drivercommentactivity;
    }
}
