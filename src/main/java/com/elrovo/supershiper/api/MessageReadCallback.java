/*
 * Reports the mark-as-read request to a Handler: the QueryBaseBlankModel reply is forwarded as a
 * what = 0 message, and what = -1 is sent on error.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class MessageReadCallback extends ResultCallback<QueryBaseBlankModel> {
    private final Handler handler;

    MessageReadCallback(MessageApi MessageApi, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(QueryBaseBlankModel response) {
        dispatchMessageRead(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // The failure message carries no bundle; only what tells it apart.
        try {
            Message msg = Message.obtain();
            msg.what = -1;
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The parameter named driver is the mark-read reply. querytype uses the same URL as
     * MessageApi.markMessageRead, whose host differs from that of the message-list endpoint.
     */
    public void dispatchMessageRead(QueryBaseBlankModel driver) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("querydetail", driver);
        bundle.putString("querytype", "http://api.freight.example:86/v011/message/read");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
