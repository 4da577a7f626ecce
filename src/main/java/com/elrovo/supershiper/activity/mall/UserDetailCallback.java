/*
 * Handles the user-detail reply requested when AlertShopActivity's close icon is tapped. The body
 * is parsed with fastjson into QueryUserModel. Only a "success" status with a non-null user whose
 * canSignIn is "1" leads to goToSignIn. Request errors are ignored, and parsing failures are only
 * printed.
 */
package com.elrovo.supershiper.activity.mall;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.querybean.QueryUserModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class UserDetailCallback extends ResultCallback {

    final AlertShopActivity activity;

    UserDetailCallback(AlertShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request arg0, Exception arg1) {
    }

    @Override
    public void onResponse(Object myResponse) {
        parseUserDetail((String) myResponse);
    }

    public void parseUserDetail(String response) {
        try {
            QueryUserModel userModel = JSON.parseObject(response, QueryUserModel.class);
            // Putting the constant first means a null status just fails the check. A null model
            // from parseObject throws here and is caught below.
            if ("success".equals(userModel.getStatus())) {
                // 处理数据
                UserBean userBean = userModel.getResult();
                // 如果是可以签到的，则弹出签到对话框
                if (userBean != null && "1".equals(userBean.getCanSignIn())) {
                    activity.goToSignIn();
                }
            }
        } catch (Exception e)

        {
            e.printStackTrace();
        }

    }
}
