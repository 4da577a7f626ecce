/*
 * Fetches coupons that match a payment amount from two endpoints: one returns a single default
 * coupon and the other returns a list. Both methods send the amount as a one-field JSON body
 * through the ApiClient singleton and return right after posting. The caller's ITaskFinishListener
 * is called later from the callback: it gets null on error, or a TaskResult that pairs the request
 * uri with the parsed reply.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryCoupon;
import com.elrovo.supershiper.mvp.domain.QueryCouponList;
import com.elrovo.supershiper.mvp.model.CouponModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponModelImp implements CouponModel {

    /**
     * Tag under which each request body is written to LogUtils.
     */
    private static final String TAG = "CouponModelImp";

    @Override
    public void getDefault(String payAmount, final ITaskFinishListener listener) {

        final String uri = "http://api.platform.example:86/v011/coupon/default";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            // A null payAmount leaves the key out, because org.json's put removes a mapping when
            // given null, so the body becomes {}.
            jo.put("payAmount", payAmount);
            LogUtils.log(TAG, jo.toString());
        } catch (JSONException e) {
            // If the put fails, the error is only printed and the request is still sent with
            // whatever body exists at that point.
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryCoupon>() {
            @Override
            public void onError(Request request, Exception e) {
               // Failure is reported as null rather than as a TaskResult, so listeners must check
               // for null before reading a result.
               listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryCoupon qb) {
              // Because the result carries the uri, one listener shared by getDefault and getList
              // can tell which reply it received.
              TaskResult<QueryCoupon> result = new TaskResult<>(uri,qb);
              listener.onTaskFinished(result);
            }
        });


    }

    @Override
    public void getList(String payAmount, final ITaskFinishListener listener) {

        // Works like getDefault, except for the endpoint and the QueryCouponList reply type.
        final String uri = "http://api.platform.example:86/v011/coupon/list";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.put("payAmount", payAmount);
            LogUtils.log(TAG, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryCouponList>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryCouponList qb) {
                TaskResult<QueryCouponList> result = new TaskResult<>(uri,qb);
                listener.onTaskFinished(result);
            }
        });


    }







}
