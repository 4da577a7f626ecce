/*
 * Main-thread handler that turns request results for the account info screen into UI updates.
 * Every message first hides the loading indicator. Message what -1 means a network failure, and
 * what 0 carries a Bundle whose "keyflag" string picks between a shipper authentication submission
 * and a user detail fetch. Both branches read a ResultBean from the "resultbean" key, and a fail
 * code of "1001" forces a fresh login.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class AccountInfoHandler extends Handler {
    final AccountInfoActivity activity;

    AccountInfoHandler(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading indicator is hidden for every message, including what values that the switch
        // below ignores.
        activity.hideLoading();
        switch (msg.what) {
            case -1:    // 网络错误
                try {
                    if (activity.submitButton != null) {
                        // Lets the user submit again after the failed request.
                        activity.submitButton.setClickable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;

            case 0:    // 请求成功
                Bundle bundle = msg.getData();
                String flag = bundle.getString("keyflag");
                // Any other keyflag value is ignored once the loading indicator is hidden.
                if ("shipperauth".equals(flag)) {
                    try {
                        if (activity.submitButton != null) {
                            activity.submitButton.setClickable(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) { // 请求成功
                        // Marks the screen so that closing it posts an AccountEvent (see
                        // AccountInfoCloseListener).
                        activity.needRefresh = true;
                        try {
                            activity.showAuthingDialog(activity.context, activity.type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else { // 请求失败
                        // token过期
                        if (TextUtils2.nullToEmpty(resultBean.getFailCode()).equals("1001")) {
                            // The stored token is blanked before the login screen starts, and then
                            // the activity stack is exited.
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                } else if ("userdetail".equals(flag)) {
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) { // 请求成功
                        String jsonString = resultBean.getResult();
                        // The raw JSON is cached before parsing, so it is stored even when parsing
                        // fails.
                        PrefsUtils.putString2("userjson", jsonString);

                        // 用户信息
                        try {
                            // A parse failure is swallowed and leaves userBean at its previous
                            // value, which the next two lines then read.
                            activity.userBean = JSON.parseObject(jsonString, UserBean.class);
                        } catch (Exception e) {
                        }

                        PrefsUtils.putString2("authstatus", activity.userBean.getAuthenticateStatus());
                        activity.showUserInfo(activity.userBean);

                    } else { // 请求失败
                        // token过期
                        if (TextUtils2.nullToEmpty(resultBean.getFailCode()).equals("1001")) {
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
