/*
 * Sends GET and POST requests through one HttpUtils client with 10-second connect and socket
 * timeouts, no retries and UTF-8 response text. Both send methods first check connectivity using
 * the application context. When offline they call the callback's onFailure at once, with an empty
 * HttpException and an empty reason. Otherwise they add a token header read from preferences and
 * hand the request to the client.
 */
package com.elrovo.supershiper.dao;

import android.content.Context;

import com.elrovo.supershiper.app.BaseApplication;
import com.elrovo.supershiper.utils.NetworkUtils2;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BaseHttpDao {

	private static BaseHttpDao instance = null;
	HttpUtils client = new HttpUtils(10000);


	/**
	 * Lazily creates the shared instance. The constructor stays public, so separate clients can
	 * also be built.
	 */
	public synchronized static BaseHttpDao getInstance() {
		if (instance == null) {
			instance = new BaseHttpDao();
		}
		return instance;
	}

	public BaseHttpDao() {
		client.configSoTimeout(10000);
		client.configRequestRetryCount(0);
		client.configResponseTextCharset("UTF-8");
	}

	/**
	 * post请求
	 * @param url
	 * @param params
	 * @param requstback
	 */
	public void clientPost(String url, RequestParams params,
			RequestCallBack<?> requstback) {

		Context mContext = BaseApplication.getInstance();
		if (!NetworkUtils2.isOnline(mContext)) {
			// This runs on the caller's thread before clientPost returns, so the callback must
			// cope with a synchronous failure.
			requstback.onFailure(new HttpException(), "");

		} else {
			params.addHeader("token", PrefsUtils.getString("token", "YOUR_API_TOKEN"));
			client.send(HttpRequest.HttpMethod.POST, url, params, requstback);
		}

	}

	/**
	 * get请求
	 * @param url
	 * @param params
	 * @param requstback
	 */
	public void clientGet(String url, RequestParams params,
			RequestCallBack<?> requstback) {
		Context mContext = BaseApplication.getInstance();
		if (!NetworkUtils2.isOnline(mContext)) {
			requstback.onFailure(new HttpException(), "");
		} else {
			
			params.addHeader("token", PrefsUtils.getString("token", "YOUR_API_TOKEN"));
			client.send(HttpRequest.HttpMethod.GET, url, params, requstback);
		}
	}

}
