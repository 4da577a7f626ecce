/*
 * Main-thread handler for the read-message reply on the SuperMe screen. It always hides the
 * loading indicator first. what -1 shows the network tip dialog. what 0 only writes a debug line,
 * and only when the querytype matches the read endpoint and a detail object is present. Other
 * codes are ignored.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.utils.LogUtils;

/**
 * Handler处理对象
 */
class SuperMeMessageReadHandler extends Handler {

    final SuperMeActivity_V2 activity;

    SuperMeMessageReadHandler(SuperMeActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case -1:
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;
            case 0:
                String querytype = bundle.getString("querytype");
                if ("http://api.freight.example:86/v011/message/read".equals(querytype)) {
                    QueryBaseBlankModel queryBlankModel = (QueryBaseBlankModel) bundle.getSerializable("querydetail");
                    // A null detail just skips the log line; no other state changes in either
                    // case.
                    if (queryBlankModel != null) {
                        LogUtils.debug("SuperMeActivity_V2", "阅读消息");
                    }
                }
                break;
            default:
                break;
        }
    }
}
