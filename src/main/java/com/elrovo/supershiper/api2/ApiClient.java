/*
 * Sends app API requests asynchronously through the shared OkHttpClientManager, wrapping each
 * caller's JSON body in a fixed set of parameters that carry the saved token, network and device
 * details and the app version. getInstance hands out one lazily created instance. postJson and get
 * differ only in which delegate of the manager sends the request.
 */
package com.elrovo.supershiper.api2;

import android.os.Build;

import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

public class ApiClient {

    HttpUtils httpUtils;

    private static ApiClient instance;

    OkHttpClientManager okHttpManager;

    public ApiClient() {
        // The argument is the xUtils connection timeout, 10000 ms.
        httpUtils = new HttpUtils(10000);
        okHttpManager = OkHttpClientManager.getInstance();
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }


    /**
     * Builds eight parameters. The token falls back to AppConfig.city when none is saved, and ip
     * and deviceId fall back to empty strings. The result arrives later through callback.
     */
    public void postJson(String url, RequestParams jsonRequest, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.Param param[] = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", PrefsUtils.getString("token", AppConfig.city)),
                new OkHttpClientManager.Param("json", jsonRequest.getJsonBody()),
                new OkHttpClientManager.Param("ip", PrefsUtils.getString("ipAddress", "")),
                new OkHttpClientManager.Param("deviceId", PrefsUtils.getString("deviceId", "")),
                new OkHttpClientManager.Param("deviceType", Build.MODEL),
                new OkHttpClientManager.Param("systemName", "android"),
                new OkHttpClientManager.Param("systemVersion", Build.VERSION.RELEASE),
                new OkHttpClientManager.Param("appVersion", "3.1.0")
        };
        okHttpManager.getPostDelegate().postJsonAsyn(url, param, callback,"");
    }

    /**
     * Sends the same eight parameters as postJson, but through the manager's GET delegate.
     */
    public void get(String url, RequestParams jsonRequest, OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.Param param[] = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", PrefsUtils.getString("token", AppConfig.city)),
                new OkHttpClientManager.Param("json", jsonRequest.getJsonBody()),
                new OkHttpClientManager.Param("ip", PrefsUtils.getString("ipAddress", "")),
                new OkHttpClientManager.Param("deviceId", PrefsUtils.getString("deviceId", "")),
                new OkHttpClientManager.Param("deviceType", Build.MODEL),
                new OkHttpClientManager.Param("systemName", "android"),
                new OkHttpClientManager.Param("systemVersion", Build.VERSION.RELEASE),
                new OkHttpClientManager.Param("appVersion", "3.1.0")
        };
        okHttpManager.getGetDelegate().getAsyn( url, param, callback);
    }

}
