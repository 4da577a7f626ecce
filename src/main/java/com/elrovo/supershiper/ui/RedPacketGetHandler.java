/*
 * Handles the reply to AlertRewardActivity's red-packet request. It hides the loading dialog on
 * every message. A success reply tagged with the red-packet URL stores the returned amount in the
 * activity, marks the message read (so RewardMessageHandler can then open AlertPackageActivity),
 * saves "redstatus" as "1" and posts an AccountEvent. A failure with code "1001" clears the saved
 * token, opens login and exits the activity stack; other failures show the server's message in a
 * dialog. A what -1 message shows a network toast.
 */
package com.elrovo.supershiper.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.RedPacketBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

import java.util.ArrayList;
import java.util.List;

class RedPacketGetHandler extends Handler {
    final AlertRewardActivity activity;

    RedPacketGetHandler(AlertRewardActivity alertRewardActivity) {
        this.activity = alertRewardActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden first so the dialog closes whatever the outcome, including the network-error
        // case.
        activity.hideLoading();
        switch (msg.what) {
            case 0:
                Bundle data = msg.getData();
                String keyflag = data.getString("keyflag");
                // Replies tagged with any other key are ignored.
                if ("http://api.freight.example:86/v011/redpacket/get".equals(keyflag)) {
                    ResultBean resultBean = (ResultBean) data.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        RedPacketBean packetBean = JSON.parseObject(resultBean.getResult(), RedPacketBean.class);
                        // The amount is set before markMessagesRead because RewardMessageHandler
                        // checks it when the read reply arrives.
                        activity.redPacketAmount = packetBean.getRedPacketAmount();
                        List<String> list = new ArrayList<String>();
                        list.add(activity.messageId);
                        activity.markMessagesRead(list);
                        PrefsUtils.putString2("redstatus", "1");
                        EventBusHelper.post(new AccountEvent());
                    } else {
                        // nullToEmpty sends a missing fail code to the dialog branch instead of
                        // the login branch.
                        if ("1001".equals(TextUtils2.nullToEmpty(resultBean.getFailCode()))) {
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.activity);
                            ActivityStack.getInstance().exitApp(activity.activity);
                        } else {
                            MessageDialogBuilder builder =
                                    new MessageDialogBuilder(activity.activity).setTitle("提示").setMessage(resultBean.getFailMessage())
                                            .setPositiveButton("确认", new RedPacketErrorDialogListener(this));
                            builder.show();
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
