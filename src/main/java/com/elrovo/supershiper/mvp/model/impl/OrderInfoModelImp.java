/*
 * Checks the status of several orders with a single request. getStatus puts the id list into a
 * JSON array under orderIdList and posts it through the ApiClient singleton. The listener then
 * gets null if the call fails, or a TaskResult holding the uri and the parsed QueryOrderStatus.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryOrderStatus;
import com.elrovo.supershiper.mvp.model.OrderInfoModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoModelImp implements OrderInfoModel {
    private static final String TAG = "OrderInfoModelImp";

    @Override
    public void getStatus(List<String> orderIds, final ITaskFinishListener listener) {

        final String uri = "http://api.platform.example:86/v011/order/statusCheck";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            // The array copies the list's elements in order, so the ids ["A1","B2"] produce
            // {"orderIdList":["A1","B2"]}.
            jo.put("orderIdList", new JSONArray(orderIds));
            LogUtils.log(TAG, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryOrderStatus>() {
            @Override
            public void onError(Request request, Exception e) {
                // Null, not a TaskResult, marks failure, so the listener has to handle that case
                // before reading a status.
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderStatus response) {
                TaskResult<QueryOrderStatus> result = new TaskResult<>(uri, response);
                listener.onTaskFinished(result);
            }
        });
    }

}
