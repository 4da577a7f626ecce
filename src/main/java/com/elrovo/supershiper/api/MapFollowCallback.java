/*
 * Feeds the map-follow reply into a Handler: dispatchMapFollow wraps the QueryMapFollowModel in a
 * Bundle and posts it as what = 0, and onError posts what = -1 with no data.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class MapFollowCallback extends ResultCallback<QueryMapFollowModel> {
    private final Handler handler;

    MapFollowCallback(OrderApi OrderApi, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(QueryMapFollowModel response) {
        dispatchMapFollow(response);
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

    /**
     * This method is public and depends on no network state, so calling it directly posts the same
     * message a response would; the parameter named driver holds the map-follow result.
     */
    public void dispatchMapFollow(QueryMapFollowModel driver) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("querydetail", driver);
        bundle.putString("querytype", "http://api.service.example:86/v011/map/follow");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
