/*
 * Header close callback for DriverCommentActivity: onClose finishes the activity given to the
 * constructor and does nothing else.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.widget.HeaderClickListener;

class DriverCommentCloseListener
    implements HeaderClickListener
{
    final DriverCommentActivity activity;

    @Override
    public void onClose()
    {
        activity.finish();
    }

    DriverCommentCloseListener(DriverCommentActivity drivercommentactivity)
    {
        activity = drivercommentactivity;
    }
}
