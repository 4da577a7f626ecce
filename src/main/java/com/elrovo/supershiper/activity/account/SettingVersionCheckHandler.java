/*
 * Main-thread handler for the server version check run from settings. It hides the loading
 * indicator and acts only on what 0 with the version check keyflag; other codes, network errors
 * included, are ignored. On success an UpdateVersionBean decides how the update is offered, in
 * both cases with the response saved by the update listener. Failure code 1001 clears the token
 * and returns to login, and other failures show the server message.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.MyUpdateVersionActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.UpdateVersionBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.umeng.update.UmengUpdateAgent;

/**
 * Handler处理对象
 */
class SettingVersionCheckHandler extends Handler {

    final SettingActivity activity;

    SettingVersionCheckHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                String keyflag = bundle.getString("keyflag");
                //检查版本更新
                if ("http://api.freight.example:86/v011/version/check".equals(keyflag)) {
                    ResultBean responseModel = (ResultBean) bundle.getSerializable("resultbean");
                    //成功
                    if ("success".equals(responseModel.getStatus())) {
                        String body = responseModel.getResult();
                        UpdateVersionBean updateVersionBean = JSON.parseObject(body, UpdateVersionBean.class);
                        // For example, isSupport "0" opens MyUpdateVersionActivity, while "1" or
                        // null falls through to the library's showUpdateDialog.
                        if ("0".equals(updateVersionBean.getIsSupport())) {
                            MyUpdateVersionActivity.start(activity.context, activity.updateResponse);
                        } else {
                            UmengUpdateAgent.showUpdateDialog(activity.context, activity.updateResponse);
                        }
                    } else if ("1001".equals(TextUtils2.nullToEmpty(responseModel.getFailCode()))) {
                        PrefsUtils.putString2("token", "");
                        LoginActivity.start(activity.context);
                        ActivityStack.getInstance().exitApp(activity.context);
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
