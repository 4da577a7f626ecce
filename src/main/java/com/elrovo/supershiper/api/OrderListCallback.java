/*
 * Delivers the order-list reply to a Handler as messages: onResponse passes the
 * QueryOrderListModel to dispatchOrderList, which posts it as what = 0 with a bundle, and onError
 * posts what = -1 alone.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryOrderListModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class OrderListCallback extends ResultCallback<QueryOrderListModel> {
    private final Handler handler;

    OrderListCallback(OrderApi OrderApi, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(QueryOrderListModel response) {
        dispatchOrderList(response);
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

    public void dispatchOrderList(QueryOrderListModel driver) {
        Message msg = Message.obtain();
        msg.what = 0;
        Bundle bundle = new Bundle();
        // The model is stored as Serializable under querydetail. querytype carries the URL that
        // OrderApi.queryOrderList posts to, so a handler shared across order requests can route on
        // it.
        bundle.putSerializable("querydetail", driver);
        bundle.putString("querytype", "http://api.service.example:86/v011/order/list");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
