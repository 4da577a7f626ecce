/*
 * Handles the base-info response for TruckLengthActivity. Only a what 0 message whose "querytype"
 * equals the base-info endpoint constant is acted on: a non-null result goes to saveCommonData,
 * and a null result shows the fail message. Failures (-1) are only logged, and this handler does
 * not change the loading state.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.bean.querybean.QueryCommonListModel;
import com.elrovo.supershiper.utils.LogUtils;

class TruckLengthHandler extends Handler
{
    final TruckLengthActivity activity;

    TruckLengthHandler(TruckLengthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        Bundle bundle = message.getData();
        LogUtils.d("IBaseActivity", "\u8fd4\u56de\u7684\u6570\u636e:");
        switch(message.what)
        {
        case 0:
            String queryType = bundle.getString("querytype");
            LogUtils.d("IBaseActivity", "\u8fd4\u56de\u7684\u6570\u636e:" + queryType);
            // A null model under "querydetail" leaves the screen unchanged.
            if(queryType != null && "http://api.freight.example:86/v011/baseinfo/get".equals(queryType))
            {
                LogUtils.d("IBaseActivity", "\u8fd4\u56de\u7684\u6570\u636e:" + "version");
                QueryCommonListModel model = (QueryCommonListModel)bundle.getSerializable("querydetail");
                if(model != null)
                    if(model.getResult() != null)
                        activity.saveCommonData(model.getResult());
                    else
                        activity.showMessageDialog(model.getFailMessage());
            }
            break;

        // A failed request is only logged, so no message is shown to the user.
        case -1:
            LogUtils.d("IBaseActivity", "failer:");
            break;
        }
    }
}
