/*
 * Sends a request to any URL the caller gives and, through ResultParseCallback, parses the raw
 * reply into a ResultBean that reaches a Handler tagged with the caller's keyFlag.
 */
package com.elrovo.supershiper.api;

import android.os.Handler;

import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.api2.ApiClient;
import com.lidroid.xutils.http.RequestParams;

/**
 * 服务器返回结果处理类
 */
public class ResultApi {
    private static ResultApi instance = null;

    public static synchronized ResultApi getInstance() {
        if (instance == null) {
            instance = new ResultApi();
        }
        return instance;
    }

    /**
     * ResultParseCallback writes this field on each parsed reply; as one shared field on the
     * singleton, it is overwritten by each newer reply.
     */
    ResultBean resultBean;

    public ResultApi() {
    }

    public void sendRequest(String urlPara, RequestParams requestParams, Handler handler, String keyFlag) {
        ApiClient.getInstance().postJson(urlPara, requestParams, new ResultParseCallback(this, handler, keyFlag));
    }

}
