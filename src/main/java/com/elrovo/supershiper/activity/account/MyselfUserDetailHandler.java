/*
 * Main-thread handler for the user detail reply on the Myself screen. After hiding the loading
 * indicator, what -1 shows the network tip, and what 0 with keyflag userdetail branches on the
 * reply. On success it caches the raw user JSON, posts a RewardActivityEvent, parses a UserBean
 * into the activity and refreshes the authentication view. Failure code 1001 clears the token,
 * opens login and exits. Other failures show the server message.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.RewardActivityEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * Handler事件处理
 */
class MyselfUserDetailHandler extends Handler {

    final MyselfActivity activity;

    MyselfUserDetailHandler(MyselfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            case -1:
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;
            case 0:
                Bundle bundle = msg.getData();
                String keyflag = bundle.getString("keyflag");
                //获取用户信息
                if ("userdetail".equals(keyflag)) {
                    ResultBean responseModel = (ResultBean) bundle.getSerializable("resultbean");
                    //成功
                    if ("success".equals(responseModel.getStatus())) {
                        String json = responseModel.getResult();
                        // The raw JSON is stored and the event posted before parsing, so both
                        // happen even if parsing then fails.
                        PrefsUtils.putString2("userjson", json);
                        EventBusHelper.post(new RewardActivityEvent());
                        try {
                            // A parse error is only printed; the assignment does not happen, so
                            // activity.user keeps its previous value for the null check below.
                            activity.user = JSON.parseObject(json, UserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //显示认证状态
                        if (activity.user != null) {
                            // The status is written to the same authstatus key that logout resets
                            // to "1", then passed with the user to the view update.
                            PrefsUtils.putString2("authstatus", activity.user.getAuthenticateStatus());
                            activity.updateAuthStatusView(activity.user.getAuthenticateStatus(), activity.user);
                        }
                    } else if (TextUtils2.nullToEmpty(responseModel.getFailCode()).equals("1001")) {
                        PrefsUtils.putString2("token", "");
                        LoginActivity.start(activity.hostContext);
                        ActivityStack.getInstance().exitApp(activity.hostContext);
                    } else {
                        activity.showMessageDialog(responseModel.getFailMessage());
                    }

                }
                break;
            default:
                break;
        }
    }
}
