/*
 * Main-thread handler for the order status check reply on the message screen; unlike the list
 * handler it does not touch the loading indicator. what -1 shows the network tip, and what 0 is
 * acted on only when its keyflag names the status check. On success the body is parsed into
 * MessageBean items, which update order status before the list is reloaded. Failure code 1001
 * clears the token, opens login and exits the app; any other failure shows the server's message.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.utils.PrefsUtils;

import java.util.List;

/**
 * Handler处理对象
 */
class MessageStatusHandler extends Handler {

    final MessageActivity activity;

    MessageStatusHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;
            case 0:
                Bundle bundle = msg.getData();
                String keyflag = bundle.getString("keyflag");
                //更新订单状态
                if ("http://api.freight.example:86/v011/order/statusCheck".equals(keyflag)) {
                    ResultBean responseModel = (ResultBean) bundle.getSerializable("resultbean");
                    //成功
                    if ("success".equals(responseModel.getStatus())) {
                        String body = responseModel.getResult();
                        // The result string is parsed twice: first into a ResultListBean, then its
                        // list field, itself JSON text, into MessageBean items.
                        ResultListBean resultListResponseModel = JSON.parseObject(body, ResultListBean.class);
                        List<MessageBean> messageList = JSON.parseArray(resultListResponseModel.getList(), MessageBean.class);
                        // Statuses are applied first and the list is reloaded with true
                        // afterwards, so the reload follows the update.
                        activity.updateOrderStatus(messageList);
                        activity.loadMessages(true);
                    }
                    //Token失效
                    else if ("1001".equals(responseModel.getFailCode())) {
                        PrefsUtils.putString2("token", "");
                        LoginActivity.start(activity.context);
                        ActivityStack.getInstance().exitApp(activity.context);
                    }
                    //失败
                    else {
                        activity.showMessageDialog(responseModel.getFailMessage());
                    }
                }
                break;
            default:
                break;
        }
    }
}
