/*
 * Reports the address-change request back to a caller's Handler. The QueryBaseBlankModel response
 * travels in a what = 0 Message, while a failure produces a bare what = -1 Message.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;

class AddressChangeCallback extends OkHttpClientManager.ResultCallback<QueryBaseBlankModel> {


	/**
	 * 传入外部handler
	 */
	private final Handler handler;

	final ShipperApi owner;

	/**
	 * 构造函数
	 */
	AddressChangeCallback(ShipperApi owner,Handler handler) {
		this.handler = handler;
		this.owner=owner;
	}

	@Override
	public void onResponse(QueryBaseBlankModel response) {
		deliverResult(response);
	}

	@Override
	public void onError(Request request, Exception e) {

		// The catch keeps a send failure, such as a null handler, from escaping; it is only
		// printed.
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
	public void deliverResult(QueryBaseBlankModel p) {

		Message msg = Message.obtain();
		msg.what = 0;
		Bundle b = new Bundle();
		b.putSerializable("querydetail", p);
		// querytype equals the URL that ShipperApi.changeAddress posts to, so a Handler receiving
		// several kinds of results can match them by this string.
		b.putString("querytype", ShipperApi.rootUrl+"v011/address/change");
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
