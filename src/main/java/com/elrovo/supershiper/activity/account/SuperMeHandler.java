/*
 * Main-thread handler that applies user detail results to the profile screen. Every message first
 * hides the loading indicator. Message what -1 shows the network tip, and what 0 acts only when
 * the Bundle's "keyflag" is "userdetail". On success the raw JSON is cached, a RewardActivityEvent
 * is posted, and the parsed user is passed to initUser; fail code "1001" logs the user out.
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
 * 用户获取用户资料，请求结果的处理
 */
class SuperMeHandler extends Handler {

    final SuperMeActivity_V2 activity;

    SuperMeHandler(SuperMeActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading indicator is hidden for every what value, including ones the switch ignores.
        activity.hideLoading();
        switch (msg.what) {
            case -1:    // 网络错误
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;

            case 0:    // 请求成功
                Bundle bundle = msg.getData();
                String flag = bundle.getString("keyflag");

                if ("userdetail".equals(flag)) {
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) { // 请求成功
                        String jsonString = resultBean.getResult();
                        PrefsUtils.putString2("userjson", jsonString);

                        // The event is posted before parsing, so it goes out even when the JSON
                        // cannot be parsed.
                        EventBusHelper.post(new RewardActivityEvent());

                        // 用户信息
                        try {
                            activity.userBean = JSON.parseObject(jsonString, UserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A failed parse keeps the previous userBean, which may be null, so this
                        // check guards it; when it is non-null, the auth status and screen are
                        // updated from that older data.
                        if (activity.userBean != null) {
                            PrefsUtils.putString2("authstatus", activity.userBean.getAuthenticateStatus());
                            activity.initUser(activity.userBean);
                        }

                    } else { // 请求失败
                        // token过期
                        if (TextUtils2.nullToEmpty(resultBean.getFailCode()).equals("1001")) {
                            // The token is blanked before the login screen starts, and then the
                            // activity stack is exited.
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                }
                break;
        }
    }
}
