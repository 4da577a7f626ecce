/*
 * Sends user-side requests (login, verification code, registration, password recovery, user info,
 * invitations) as postJson calls under rootUrl. Each call gets a callback bound to the caller's
 * Handler. The callbacks report back as Messages with what = 0 and the parsed model, or what = -1
 * on failure, and tag successes with the request URL under querytype. Four of these requests yield
 * the same QueryTokenModel, so a shared Handler must switch on querytype to tell them apart.
 */
package com.elrovo.supershiper.api;

import android.os.Handler;

import com.elrovo.supershiper.api2.ApiClient;
import com.lidroid.xutils.http.RequestParams;

public class UserApi {

    private static UserApi instance;

    /**
     * The callbacks read this field to rebuild the querytype URL, so any change here reaches both
     * the request and its tag.
     */
    final static String rootUrl = "http://api.freight.example:86/";

    /**
     * 获取单例
     *
     * @return instance
     */
    public static synchronized UserApi getInstance() {
        // Lazy creation inside a synchronized method keeps one instance even on concurrent first
        // calls.
        if (null == instance) {
            instance = new UserApi();
        }
        return instance;
    }


    /**
     * 登录
     *
     * @param params      请求参数
     * @param callback    回调
     */
    public void loginDefault(RequestParams params, Handler callback) {
        ApiClient.getInstance().postJson(rootUrl+"v011/login/default",
                params, new LoginCallback(this, callback));

    }

    /**
     * 验证码登录
     *
     * @param params      请求参数
     * @param callback    回调
     */
    public void loginVcode(RequestParams params, Handler callback) {
        ApiClient.getInstance().postJson(rootUrl+"v011/login/vcode",
                params, new LoginVcodeCallback(this, callback));

    }


    public void getVcode(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/vcode", params,
                new VcodeCallback(this, callback));


    }


    public void register(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/register/v2",
                params, new RegisterCallback(this, callback));
    }


    public void forgetPassword(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/forgetpassword",
                params, new ForgetPasswordCallback(this, callback));
    }


    public void getUserInfo(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/shipper/userinfo",
                params, new UserInfoCallback(this, callback));
    }



    public void getInvitedList(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/invited/list",
                params, new InvitedListCallback(this, callback));
    }

}
