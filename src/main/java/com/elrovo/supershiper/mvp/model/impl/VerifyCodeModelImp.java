/*
 * Wraps the verification-code and transaction-password requests: each method packs its arguments
 * into a JSONObject, posts it as the JSON body through ApiClient, and forwards the outcome to the
 * given ITaskFinishListener. Success yields a TaskResult holding the endpoint string and the
 * parsed response, which is QueryBean or QueryCorrect depending on the call, while an error yields
 * null. Password arguments go into the body only after passing through Md5Utils.md5. The class
 * keeps no state between calls, and each call reports only to the listener passed with it.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryCorrect;
import com.elrovo.supershiper.mvp.model.VerifyCodeModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.Md5Utils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeModelImp implements VerifyCodeModel {
    /**
     * Tag for logging the getVerifyCode request body.
     */
    private static final String TAG = "VerifyCodeModelImp";
    @Override
    public void getVerifyCode(String mobile, String verifyCodeType, String role, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null argument removes its key in org.json, so the body then holds fewer than the
            // three fields.
            jsonObject.put("mobile", mobile);
            jsonObject.put("verifyCodeType", verifyCodeType);
            jsonObject.put("role", role);
            LogUtils.log(TAG, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jsonObject.toString());
        // This endpoint's response is parsed as QueryBean, while the two apply endpoints below
        // parse into QueryCorrect, so the content type of a TaskResult depends on which endpoint
        // it names.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/vcode", params,
                new OkHttpClientManager.ResultCallback<QueryBean>() {
            @Override
            public void onError(Request call, Exception e) {
                //返回失败数据
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean query) {
                TaskResult result = new TaskResult("http://api.freight.example:86/v011/vcode", query);
                listener.onTaskFinished(result);
            }
        });
    }

    @Override
    public void judgeVerifyCode(String verifyCodeType, String verifyCode, String role, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike getVerifyCode, no mobile number goes into this body; only the code type, the
            // code and the role are sent.
            jsonObject.put("verifyCodeType", verifyCodeType);
            jsonObject.put("verifyCode", verifyCode);
            jsonObject.put("role", role);
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with the keys added so
            // far.
            e.printStackTrace();
        }
        params.setJsonBody(jsonObject.toString());
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/vcode/apply", params,
                new OkHttpClientManager.ResultCallback<QueryCorrect>() {
            @Override
            public void onError(Request call, Exception e) {
                //返回失败数据
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryCorrect query) {
                TaskResult result = new TaskResult("http://api.freight.example:86/v011/payment/vcode/apply", query);
                listener.onTaskFinished(result);
            }
        });
    }

    @Override
    public void judgeChargePassword(String password, String role, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // The plain password never enters the body; the result of Md5Utils.md5 on it is stored
            // under transactionPassword.
            jsonObject.put("transactionPassword", Md5Utils.md5(password));
            jsonObject.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jsonObject.toString());
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/transactionPassword/apply", params,
                new OkHttpClientManager.ResultCallback<QueryCorrect>() {
            @Override
            public void onError(Request call, Exception e) {
                //返回失败数据
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryCorrect query) {
                TaskResult result = new TaskResult("http://api.freight.example:86/v011/payment/transactionPassword/apply", query);
                listener.onTaskFinished(result);
            }
        });
    }

    @Override
    public void modifyChargePassword(String verifyCode, String oldPassword, String newPassword, String role, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        // With verifyCode "123456" the body holds verifyCode, newTransactionPassword and role;
        // with a blank code it holds oldTransactionPassword in place of verifyCode, so at most one
        // of the two is sent.
        try {
            // a given verify code stands in for the old password
            if (!TextUtils2.isBlank(verifyCode))
                jsonObject.put("verifyCode", verifyCode);
            else
                jsonObject.put("oldTransactionPassword", Md5Utils.md5(oldPassword));
            // The new password goes through Md5Utils.md5 on both branches, so it is sent in the
            // same form as the old password and the one checked by judgeChargePassword.
            jsonObject.put("newTransactionPassword", Md5Utils.md5(newPassword));
            jsonObject.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jsonObject.toString());
        // Password change answers with QueryBean, not the QueryCorrect that the two apply checks
        // return.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/transactionPassword/change", params,
                new OkHttpClientManager.ResultCallback<QueryBean>() {
            @Override
            public void onError(Request call, Exception e) {
                //返回失败数据
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean query) {
                // The endpoint string here must match the one posted to, since listeners see only
                // this string to identify the request.
                TaskResult result = new TaskResult("http://api.freight.example:86/v011/payment/transactionPassword/change", query);
                listener.onTaskFinished(result);
            }
        });
    }
}
