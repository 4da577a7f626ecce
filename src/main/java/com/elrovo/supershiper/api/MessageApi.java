/*
 * Starts message requests: each method posts the params as JSON through ApiClient and binds a new
 * callback to the given Handler, which later receives what = 0 with the reply or what = -1 on
 * error.
 */
package com.elrovo.supershiper.api;

import android.os.Handler;

import com.elrovo.supershiper.api2.ApiClient;
import com.lidroid.xutils.http.RequestParams;

public class MessageApi {

    private static MessageApi instance = null;

    public static synchronized MessageApi getInstance() {
        if (instance == null) {
            instance = new MessageApi();
        }
        return instance;
    }

    public MessageApi() {
    }

    /**
     * 查询消息列表
     */
    public void queryMessageList(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/message/list", params, new MessageListCallback(this, handler));
    }

    /**
     * 设置消息已读
     */
    public void markMessageRead(RequestParams params, Handler handler) {
        // This posts to a different host from queryMessageList, and the callback echoes this same
        // URL as querytype.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/message/read", params, new MessageReadCallback(this, handler));
    }
}
