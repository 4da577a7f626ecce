/*
 * Relays the result of the app-version request to an Android Handler: onResponse passes the parsed
 * QueryBean to dispatchAppVersion, which posts it as a what = 0 message, and onError posts a what
 * = -1 message with no data.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class AppVersionCallback extends ResultCallback<QueryBean> {
    /**
     * This is the only state the callback holds, and every message it posts goes here; the first
     * constructor argument is not kept.
     */
    private final Handler handler;

    AppVersionCallback(ShipperApi ShipperApi, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(QueryBean response) {
        dispatchAppVersion(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        try {
            Message msg = Message.obtain();
            msg.what = -1;
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dispatchAppVersion(QueryBean appVersion) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("querydetail", appVersion);
        bundle.putString("querytype", "http://api.freight.example:86/v011/version");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
