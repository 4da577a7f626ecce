/*
 * Lazily creates one shared controller and uses it to post a login request through ApiClient,
 * reporting the outcome to an ITaskFinishListener. On success the parsed QueryTokenModel is
 * wrapped with the request url in a TaskResult. On error the listener receives null, so callers
 * must check for null before reading the result.
 */
package com.elrovo.supershiper.mvp;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;
import com.lidroid.xutils.http.RequestParams;

public class MvpCtrler {

    protected final static String TAG = "MvpCtrler";

    private static MvpCtrler instance;

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized MvpCtrler getInstance() {
        if (instance == null) {
            instance = new MvpCtrler();
        }
        return instance;
    }

    /**
     * The listener may be null, in which case the outcome is dropped.
     */
    public void postLogin(final String url, RequestParams params, final ITaskFinishListener listener) {

         //请求登录接口，返回token
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryTokenModel>() {
            @Override
            public void onError(Request request, Exception e) {
                if (listener != null) {
                    listener.onTaskFinished(null);//获取不到token
                }
            }

            @Override
            public void onResponse(QueryTokenModel response) {
                TaskResult ret = new TaskResult(url, response);
                if (listener != null) {
                    listener.onTaskFinished(ret);
                }
            }
        });

    }

}
