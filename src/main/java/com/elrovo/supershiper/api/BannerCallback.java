/*
 * Hands the banner request's result to a caller's Handler. It sends a QueryBannerListModel in a
 * what = 0 Message, or a data-free what = -1 Message on failure.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryBannerListModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;

class BannerCallback extends OkHttpClientManager.ResultCallback<QueryBannerListModel> {


	/**
	 * 传入外部handler
	 */
	private final Handler handler;

	final ShipperApi owner;

	/**
	 * 构造函数
	 */
	BannerCallback(ShipperApi owner,Handler handler) {
		this.handler = handler;
		this.owner=owner;
	}

	@Override
	public void onResponse(QueryBannerListModel response) {
		deliverResult(response);
	}

	@Override
	public void onError(Request request, Exception e) {

		// Send failures, for example a null handler, are printed and swallowed here.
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
	public void deliverResult(QueryBannerListModel p) {

		Message msg = Message.obtain();
		msg.what = 0;
		Bundle b = new Bundle();
		b.putSerializable("querydetail", p);
		// Mirrors the URL that ShipperApi.getBanner requests, so the Handler can recognise banner
		// results by querytype.
		b.putString("querytype", ShipperApi.rootUrl+"v011/banner");
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
