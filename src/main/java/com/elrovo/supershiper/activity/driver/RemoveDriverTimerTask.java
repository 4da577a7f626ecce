/*
 * Timer task that runs once after a driver is removed: it posts a FriendsEvent on the event bus,
 * finishes the detail activity reached through its handler, then cancels itself.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.FriendsEvent;

import java.util.TimerTask;

class RemoveDriverTimerTask extends TimerTask
{
    final DriverDetailHandler handler;

    @Override
    public void run()
    {
        EventBusHelper.post(new FriendsEvent());
        handler.activity.finish();
        cancel();
    }

    RemoveDriverTimerTask(DriverDetailHandler driverdetailhandler)
    {
        handler = driverdetailhandler;
    }
}
