/*
 * Turns a ResultApi reply string into Handler messages: parseResult converts it with fastjson to a
 * ResultBean, stores it on the shared ResultApi, and posts what = 0 with the bean and keyFlag. A
 * request error posts what = -1, and a parse failure posts what = -2.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;

class ResultParseCallback extends ResultCallback<String> {
    private final ResultApi resultApi;
    private final Handler handler;
    /**
     * This caller-chosen tag is echoed back as keyflag, letting one handler tell apart replies to
     * different sendRequest calls.
     */
    private final String keyFlag;

    ResultParseCallback(ResultApi resultApi, Handler handler, String keyFlag) {
        this.resultApi = resultApi;
        this.handler = handler;
        this.keyFlag = keyFlag;
    }

    @Override
    public void onResponse(String response) {
        parseResult(response);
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

    public void parseResult(String ret) {
        try {
            resultApi.resultBean = JSON.parseObject(ret, ResultBean.class);
            Message msg = Message.obtain();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putSerializable("resultbean", resultApi.resultBean);
            bundle.putString("keyflag", keyFlag);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
            Message msg = Message.obtain();
            msg.what = -2;
            handler.sendMessage(msg);
        }
    }
}
