/*
 * Reports the verification-code login request to a caller's Handler. A QueryTokenModel goes out in
 * a what = 0 Message, and a failure is logged and then signalled with what = -1.
 */
package com.elrovo.supershiper.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;

class LoginVcodeCallback extends OkHttpClientManager.ResultCallback<QueryTokenModel> {

    /**
     * 传入外部handler
     */
    private final Handler handler;

    final UserApi owner;

    /**
     * 构造函数
     */
    LoginVcodeCallback(UserApi owner, Handler handler) {
        this.handler = handler;
        this.owner = owner;
    }

    @Override
    public void onResponse(QueryTokenModel response) {
        deliverResult(response);
    }

    @Override
    public void onError(Request request, Exception e) {
        // The exception text is passed to LogUtils.log under the tag UserCtrler before the Handler
        // is told.
        LogUtils.log("UserCtrler", e.toString());
        // Exceptions while obtaining or sending the Message are printed, not rethrown.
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
    public void deliverResult(QueryTokenModel p) {

        Message msg = Message.obtain();
        msg.what = 0;
        Bundle b = new Bundle();
        b.putSerializable("querydetail", p);
        // Same URL as UserApi.loginVcode, which is how the Handler tells this token result apart.
        b.putString("querytype", UserApi.rootUrl+"v011/login/vcode");
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
