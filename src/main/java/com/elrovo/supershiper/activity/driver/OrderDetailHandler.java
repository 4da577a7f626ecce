/*
 * Handles order-detail responses for DriverDetailActivity. A what 0 message with keyflag
 * "orderdetail" and a success status parses the result JSON into an OrderBean and stores it in
 * activity.orderBean without touching any view. Fail code 1001 sends the user to login and exits
 * the app; other failures show the fail message. A -1 message shows the network tip dialog.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OrderDetailHandler extends Handler
{
    final DriverDetailActivity activity;

    OrderDetailHandler(DriverDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Loading is hidden for every message, including codes that reach the empty default
        // branch.
        activity.hideLoading();
        switch(message.what)
        {
        case 0:
            Bundle bundle = message.getData();
            String keyFlag = bundle.getString("keyflag");
            // Other keyflags are ignored, so only order-detail results change state here.
            if("orderdetail".equals(keyFlag))
            {
                ResultBean resultBean = (ResultBean)bundle.getSerializable("resultbean");
                if("success".equals(resultBean.getStatus()))
                {
                    String result = resultBean.getResult();
                    activity.orderBean = JSON.parseObject(result, OrderBean.class);
                    LogUtils.d("DriverDetailActivity", "\u83b7\u53d6\u8ba2\u5355\u4fe1\u606f");
                } else
                if("1001".equals(TextUtils2.nullToEmpty(resultBean.getFailCode())))
                {
                    PrefsUtils.putString2("token", "");
                    LoginActivity.start(activity.context);
                    ActivityStack.getInstance().exitApp(activity.context);
                } else
                {
                    activity.showMessageDialog(resultBean.getFailMessage());
                }
            }
            break;

        default:
            break;

        case -1:
            activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
            break;
        }
    }
}
