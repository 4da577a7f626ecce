package com.elrovo.supershiper.activity;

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

class VersionCheckHandler extends Handler {
    final SuperMainActivity activity;

    VersionCheckHandler(SuperMainActivity aSuperMainActivity) {
        this.activity = aSuperMainActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Loading is hidden for every message, including what values that are otherwise ignored.
        activity.hideLoading();
        switch (msg.what) {
            case 0: {
                Bundle bundle = msg.getData();
                // Only replies tagged with the version-check URL are handled. resultBean must be
                // non-null, and its result must parse as UpdateVersionBean JSON.
                if ("http://api.freight.example:86/v011/version/check".equals(bundle.getString("keyflag"))) {
                    
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");

                    if ("success".equals(resultBean.getStatus())) {
                        
                        UpdateVersionBean update = JSON.parseObject(resultBean.getResult(), UpdateVersionBean.class);
                        // An isSupport of "0" opens MyUpdateVersionActivity, and any other value
                        // shows the Umeng dialog. Both use the updateResponse stored by
                        // UpdateListener.
                        if ("0".equals(update.getIsSupport())) {
                            MyUpdateVersionActivity.start(activity.context, activity.updateResponse);
                        } else {
                            UmengUpdateAgent.showUpdateDialog(activity.context, activity.updateResponse);
                        }
                    } else {
                        // Fail code 1001 clears the token, opens login and then exits the app.
                        if ("1001".equals(TextUtils2.nullToEmpty(resultBean.getFailCode()))) {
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
            default:
                break;
        }
    }
}
