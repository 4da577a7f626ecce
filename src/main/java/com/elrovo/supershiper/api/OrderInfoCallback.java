/*
 * Forwards the order-info request's result to a caller's Handler. The QueryOrderModel goes in a
 * what = 0 Message, and a failure yields a data-free what = -1 Message.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;

class OrderInfoCallback extends OkHttpClientManager.ResultCallback<QueryOrderModel> {


	/**
	 * 传入外部handler
	 */
	private final Handler handler;

	final OrderApi owner;

	/**
	 * 构造函数
	 */
	OrderInfoCallback(OrderApi owner,Handler handler) {
		this.handler = handler;
		this.owner=owner;
	}

	@Override
	public void onResponse(QueryOrderModel response) {
		deliverResult(response);
	}

	@Override
	public void onError(Request request, Exception e) {

		// The catch prints any exception from building or sending the Message and lets onError
		// return normally.
		try {
			Message msg = Message.obtain();
			msg.what = -1;
			handler.sendMessage(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 回调
	 */
	public void deliverResult(QueryOrderModel p) {

		Message msg = Message.obtain();
		msg.what = 0;
		Bundle b = new Bundle();
		b.putSerializable("querydetail", p);
		// querytype here is a full literal URL rather than rootUrl plus a path.
		b.putString("querytype", "http://api.service.example:86/v011/order/info");
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
