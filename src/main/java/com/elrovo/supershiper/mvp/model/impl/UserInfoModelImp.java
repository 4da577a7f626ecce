/*
 * Sends the shipper's profile requests as JSON POSTs through the shared ApiClient and reports each
 * outcome to the caller's ITaskFinishListener. Each method fills a JSONObject, sets its text as
 * the body of a new RequestParams, and passes a callback typed to the expected response. On
 * success the callback wraps the response in a TaskResult together with the same endpoint string
 * used for the request. On any error the listener gets null instead, so a listener must check for
 * null before reading a result.
 */
package com.elrovo.supershiper.mvp.model.impl;

import android.os.Build;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.bean.querybean.QueryUserModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.model.UserInfoModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModelImp implements UserInfoModel {

    /**
     * Tag under which postUserHead logs its JSON body before sending.
     */
    private static final String TAG="UserInfoModelImp";
    @Override
    public void getUserInfo(final ITaskFinishListener listener) {
        RequestParams params=new RequestParams();
        JSONObject jsonObject=new JSONObject();
        // The body is an empty JSON object, so this request carries no fields of its own.
        params.setJsonBody(jsonObject.toString());
        // The type argument QueryUserModel is the type the response is parsed into before
        // onResponse receives it.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/shipper/userinfo", params,
                new OkHttpClientManager.ResultCallback<QueryUserModel>() {
            @Override
            public void onError(Request call, Exception e) {
                //返回失败数据
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryUserModel response) {
                // Pairing the endpoint string with the response lets one listener shared by
                // several calls tell which request this result belongs to.
                TaskResult result = new TaskResult("http://api.freight.example:86/v011/shipper/userinfo",response);
                listener.onTaskFinished(result);
            }
        });
    }
    @Override
    public void postUserInfo(final ITaskFinishListener listener) {
        RequestParams params=new RequestParams();
        JSONObject jsonObject=new JSONObject();
        try {
            // Missing preferences fall back to empty strings, so the ip and deviceId keys are
            // still sent rather than dropped.
            jsonObject.put("ip", PrefsUtils.getString("ipAddress",""));
            jsonObject.put("deviceId", PrefsUtils.getString("deviceId",""));
            // Device model and OS release are read from android.os.Build each time the method
            // runs.
            jsonObject.put("deviceType", android.os.Build.MODEL);
            jsonObject.put("systemName", "android");
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            jsonObject.put("appVersion", "3.1.0");
        } catch (JSONException e) {
            // A failing put is only printed; the request still goes out with whatever keys were
            // added before the failure.
            e.printStackTrace();
        }
        params.setJsonBody(jsonObject.toString());
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/auth/callback", params,
                new OkHttpClientManager.ResultCallback<QueryBean>() {
            @Override
            public void onError(Request call, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean query) {
                TaskResult result = new TaskResult("http://api.freight.example:86/v011/auth/callback", query);
                listener.onTaskFinished(result);
            }
        });
    }
    @Override
    public void postUserHead(String photoType, String headPhotoData, final ITaskFinishListener listener) {
        RequestParams params=new RequestParams();
        JSONObject jsonObject=new JSONObject();
        try {
            // With org.json a null photoType or headPhotoData removes that key, so the body then
            // lacks the field instead of holding null.
            jsonObject.put("photoType", photoType);
            jsonObject.put("headPhotoData", headPhotoData);
            LogUtils.log(TAG,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jsonObject.toString());
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/shipper/headimg/change", params,
                new OkHttpClientManager.ResultCallback<QueryBean>() {
            @Override
            public void onError(Request call, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean query) {
                TaskResult result = new TaskResult("http://api.freight.example:86/v011/shipper/headimg/change", query);
                listener.onTaskFinished(result);
            }
        });
    }


}
