/*
 * Handles network results for DriverDetailActivity, routing on message.what and then on the
 * "keyflag" string in the message bundle. A "driverdetail" success parses the JSON result into a
 * DriverBean, stores it on the activity and redraws the driver view. A "removedriver" success
 * shows a toast and schedules RemoveDriverTimerTask to run after 500 ms. Fail code "1001" on
 * either one clears the stored token, opens LoginActivity and exits the app through ActivityStack.
 * Other failures show the fail message in a dialog.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.utils.PrefsUtils;

import java.util.Timer;

class DriverDetailHandler extends Handler
{
    final DriverDetailActivity activity;

    DriverDetailHandler(DriverDetailActivity driverdetailactivity)
    {
        activity = driverdetailactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Loading is hidden first for every message, including codes other than 0 and -1, which
        // then fall through with no further action.
        activity.hideLoading();
        switch(message.what)
        {
        case 0:
            Bundle bundle = message.getData();
            String s = bundle.getString("keyflag");
            if("driverdetail".equals(s))
            {
                // Precondition: a ResultBean is stored under "resultbean" whenever keyflag
                // matches, because its status is read at once.
                ResultBean resultbean1 = (ResultBean)bundle.getSerializable("resultbean");
                if("success".equals(resultbean1.getStatus()))
                {
                    String s1 = resultbean1.getResult();
                    activity.driverBean = JSON.parseObject(s1, DriverBean.class);
                    activity.updateDriverView(activity.driverBean);
                } else
                if("1001".equals(resultbean1.getFailCode()))
                {
                    PrefsUtils.putString2("token", "");
                    LoginActivity.start(activity.context);
                    ActivityStack.getInstance().exitApp(activity.context);
                } else
                {
                    activity.showMessageDialog(resultbean1.getFailMessage());
                }
            } else
            if("removedriver".equals(s))
            {
                ResultBean resultbean = (ResultBean)bundle.getSerializable("resultbean");
                if("success".equals(resultbean.getStatus()))
                {
                    // The toast shows at once. The 500 ms timer delay runs before
                    // RemoveDriverTimerTask posts its event and finishes the activity, and the
                    // task runs on the Timer's own thread.
                    Toast.makeText(activity.context, "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
                    (new Timer()).schedule(new RemoveDriverTimerTask(this), 500L);
                } else
                if("1001".equals(resultbean.getFailCode()))
                {
                    PrefsUtils.putString2("token", "");
                    LoginActivity.start(activity.context);
                    ActivityStack.getInstance().exitApp(activity.context);
                } else
                {
                    activity.showMessageDialog(resultbean.getFailMessage());
                }
            }
            break;

        // -1 marks a failed request and shows the networktip string in a dialog, whichever keyflag
        // was involved.
        case -1:
            activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
            break;
        }
    }
}
