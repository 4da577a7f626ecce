/*
 * Forwards the base-info request outcome to a Handler as messages: a parsed QueryCommonListModel
 * goes out through dispatchBaseInfo with what = 0, and a failed request becomes a what = -1
 * message.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryCommonListModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class BaseInfoCallback extends ResultCallback<QueryCommonListModel> {
    private final Handler handler;

    BaseInfoCallback(ShipperApi ShipperApi, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(QueryCommonListModel response) {
        dispatchBaseInfo(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // The catch covers only building and sending the message; the request and the error itself
        // are dropped, so the receiver learns just that the call failed.
        try {
            Message msg = Message.obtain();
            msg.what = -1;
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dispatchBaseInfo(QueryCommonListModel baseinfoBean) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("querydetail", baseinfoBean);
        bundle.putString("querytype", "http://api.freight.example:86/v011/baseinfo/get");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
