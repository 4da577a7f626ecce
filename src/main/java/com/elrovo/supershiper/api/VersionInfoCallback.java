/*
 * Forwards the version-info reply to a Handler: the parsed QueryVersionModel is posted under
 * querydetail with what = 0, and a failed request produces a what = -1 message without data.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryVersionModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class VersionInfoCallback extends ResultCallback<QueryVersionModel> {
    private final Handler handler;

    VersionInfoCallback(ShipperApi ShipperApi, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(QueryVersionModel response) {
        dispatchVersionInfo(response);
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

    public void dispatchVersionInfo(QueryVersionModel version) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("querydetail", version);
        // querytype carries the base-info version endpoint URL, which differs from the one
        // AppVersionCallback reports, so a handler receiving both can tell the two version replies
        // apart by it.
        bundle.putString("querytype", "http://api.freight.example:86/v011/baseinfo/version");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
