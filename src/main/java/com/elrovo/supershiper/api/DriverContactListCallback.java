/*
 * Delivers the driver contact list query result to a Handler: a QueryDriverListModel is bundled
 * and posted as what = 0, and any request error is posted as what = -1 without a bundle.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryDriverListModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class DriverContactListCallback extends ResultCallback<QueryDriverListModel> {
    private final Handler handler;

    DriverContactListCallback(LinkscarApi LinkscarApi, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(QueryDriverListModel response) {
        dispatchDriverContactList(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // Message.obtain reuses a pooled Message rather than allocating one; with no data
        // attached, the what code alone tells this failure apart from the success message.
        try {
            Message msg = Message.obtain();
            msg.what = -1;
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dispatchDriverContactList(QueryDriverListModel driver) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("querydetail", driver);
        bundle.putString("querytype", "http://api.service.example:86/v011/driver/contact/list");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
