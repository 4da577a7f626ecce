package com.elrovo.supershiper.mvp;

import com.c.a.ao;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;
import com.lidroid.xutils.d.a_2;

public class MvpCtrler {

    protected final static String TAG = "MvpCtrler";

    private static MvpCtrler instance;

    public static synchronized MvpCtrler getInstance() {
        if (instance == null) {
            instance = new MvpCtrler();
        }
        return instance;
    }

    public void postLogin(final String url, a_2 params, final ITaskFinishListener listener) {

         //请求登录接口，返回token
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryTokenModel>() {
            @Override
            public void onError(ao request, Exception e) {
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
