/*
 * Lazily builds one shared HttpUtils with 10-second connect and socket timeouts, UTF-8 response
 * text and a preferences-backed cookie store. The store's saved cookies are cleared once, when the
 * client is first created.
 */
package com.elrovo.supershiper.dao;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.PreferencesCookieStore;

/**
 * 方法说明：http请求帮助类，可以返回配置好的HttpUtils对象
 */
class XutilsHttpClient {

	private static HttpUtils client = null;

	public synchronized static HttpUtils getInstence(Context context) {
		if (client == null) {
			client = new HttpUtils(10000);
			client.configSoTimeout(10000);
			client.configResponseTextCharset("UTF-8");

			PreferencesCookieStore cookieStore = new PreferencesCookieStore(context);	
			cookieStore.clear();
			client.configCookieStore(cookieStore);
		}

		return client;

	}

}
