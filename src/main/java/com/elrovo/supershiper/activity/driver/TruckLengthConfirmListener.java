/*
 * Confirm callback for TruckLengthActivity. It sends the chosen truck length, together with
 * typeAdapter's selection, as a TruckTypeEvent on the event bus and then closes the screen.
 */
package com.elrovo.supershiper.activity.driver;

import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.bean.eventbean.TruckTypeEvent;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ConfirmCallback;

class TruckLengthConfirmListener
    implements ConfirmCallback
{
    final TruckLengthActivity activity;

    @Override
    public void onAddClick()
    {
        // When no length is selected, or the selection's truck_length is blank, a toast asks the
        // user to choose one and the method returns, leaving the screen open.
        if(activity.lengthAdapter.getSelectedLength() == null || TextUtils2.isBlank(activity.lengthAdapter.getSelectedLength().getTruck_length()))
        {
            activity.showToast("\u8bf7\u9009\u62e9\u5408\u9002\u7684\u8f66\u957f");
            return;
        }
        TruckLengthModel trucklengthmodel = activity.lengthAdapter.getSelectedLength();
        // The value from typeAdapter is passed into the event without any check.
        TruckLengthModel trucklengthmodel1 = activity.typeAdapter.getSelectedTruckLength();
        // Any selection that reaches this point has already passed the test above, so this branch
        // posts the event.
        if(trucklengthmodel == null || TextUtils2.isBlank(activity.lengthAdapter.getSelectedLength().getTruck_length()))
            activity.showToast("\u8bf7\u9009\u62e9\u5408\u9002\u7684\u8f66\u957f");
        else
            EventBusHelper.post(new TruckTypeEvent(trucklengthmodel, trucklengthmodel1));
        // finish runs after the event is posted, so listeners receive the selection before the
        // screen closes.
        activity.finish();
    }

    TruckLengthConfirmListener(TruckLengthActivity trucklengthactivity)
    {
        activity = trucklengthactivity;
    }
}
