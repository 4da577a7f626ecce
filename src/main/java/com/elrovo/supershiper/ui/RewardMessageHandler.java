/*
 * Handles the reply to AlertRewardActivity.markMessagesRead. A what-0 reply tagged with the
 * message-read URL and carrying a "querydetail" model counts as success. On success, and only in
 * grab mode once RedPacketGetHandler has filled in the amount, it opens AlertPackageActivity with
 * that amount and finishes the reward popup. A what -1 message shows a network toast.
 */
package com.elrovo.supershiper.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class RewardMessageHandler extends Handler {
    final AlertRewardActivity activity;

    RewardMessageHandler(AlertRewardActivity alertRewardActivity) {
        this.activity = alertRewardActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 0:
                String querytype = data.getString("querytype");
                if ("http://api.freight.example:86/v011/message/read".equals(querytype)) {
                    QueryBaseBlankModel testModel = (QueryBaseBlankModel) data.getSerializable("querydetail");
                    if (testModel != null) {
                        LogUtils.debug("AlertRewardActivity", "阅读消息");
                        // In open mode the read call came from onCreate and the button does the
                        // forwarding, so nothing happens here.
                        if (!activity.isOpenMode) {
                            if (!TextUtils2.isBlank(activity.redPacketAmount)) {
                                AlertPackageActivity.start(activity.activity, activity.redPacketAmount);
                                activity.finish();
                            }
                        }
                    }
                }
                break;
            case -1:
                Toast.makeText(activity.activity, R.string.networktip, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
