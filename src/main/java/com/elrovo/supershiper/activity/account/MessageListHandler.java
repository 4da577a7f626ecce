/*
 * Main-thread handler that receives results for the message screen and updates its list. Every
 * message first hides the loading indicator. what -1 shows the network tip dialog. what 0 handles
 * a read-message reply by logging when a detail object came back. what 1 carries a page of
 * MessageBean in obj, which either replaces or extends the adapter's data.
 */
package com.elrovo.supershiper.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.utils.LogUtils;

import java.util.List;

/**
 * Handler处理对象
 */
class MessageListHandler extends Handler {

    final MessageActivity activity;

    MessageListHandler(MessageActivity activity) {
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
                    if (queryBlankModel != null) {
                        LogUtils.debug("MessageActivity", "阅读消息");
                    }
                }
                break;
            case 1:
                List<MessageBean> messages = (List<MessageBean>) msg.obj;
                // A page shorter than pageSize is treated as the last: with pageSize 10, 7 items
                // call end(true), while 10 items or a null list call end(false).
                if (messages != null && messages.size() < activity.pageSize) {
                    activity.listView.end(true);
                } else {
                    activity.listView.end(false);
                }
                //判断是否刷新消息
                if (activity.pageIndex == 0) {
                    // pageIndex 0 is the first page, so the adapter's contents are swapped out;
                    // later pages are appended to what is already shown.
                    activity.adapter.replaceMessages(messages);
                } else {
                    activity.adapter.appendMessages(messages);
                }
                activity.listView.onRefreshComplete();
                break;
            default:
                break;
        }
    }
}
