/*
 * Fetches data for order tracking through the ApiClient singleton. getTrack posts one orderId to
 * the map follow endpoint and parses a QueryMapFollowModel, while getTrackOrderList posts a paged
 * order list query with fixed filters and parses a QueryOrderListModel. Both report to the
 * caller's ITaskFinishListener, with a TaskResult of url and response on success and null on
 * error.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderListModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.model.TrackModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 追踪
 */

public class TrackModelImp implements TrackModel {

    /**
     * Tag passed to LogUtils.log for each request body this class logs.
     */
    private static final String TAG = "TrackModelImp";
    /** 获取追踪的订单详情 */
    @Override
    public void getTrack(String orderId,final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            // orderId is the only key; a null id makes put drop it, so the body becomes {}.
            j.put("orderId",orderId);

            LogUtils.log(TAG, j.toString());
        } catch (JSONException e) {
            // The exception is only printed and the request is still sent with the body built so
            // far.
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/map/follow";
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryMapFollowModel>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryMapFollowModel response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }

    /** 获取追踪定位的列表 */
    @Override
    public void getTrackOrderList(String page,final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            // The state filter is fixed here; the caller only chooses the page.
            List<String> orderStateIdList = new ArrayList<>();
            orderStateIdList.add("2");
            orderStateIdList.add("3");
            orderStateIdList.add("4");

            //订单状态
            if (orderStateIdList.size() > 0) {
                // With the three codes always added above, the size check passes and the body
                // always carries ["2","3","4"].
                j.put("orderStateIdList", new JSONArray(orderStateIdList));
            }
            //是否已评价：0未评价
            j.put("isEvaluated", "0");
            //当前页数
            j.put("page", page);
            //按提交时间排序
            j.put("submitOrderTimeSort","2");

            // Logs the complete body, filters and page included, just before it is attached.
            LogUtils.log(TAG, j.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/order/list";
        // The reply is parsed as QueryOrderListModel; errors reach the listener only as null.
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryOrderListModel>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderListModel response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }
}
