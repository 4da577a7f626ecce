/*
 * Starts order requests: each method sends its RequestParams as a JSON post through ApiClient to a
 * fixed endpoint, with a new callback that reports to the caller's Handler. Nothing is returned;
 * success arrives later as a what = 0 Message and failure as what = -1, so the Handler is the only
 * channel for the result.
 */
package com.elrovo.supershiper.api;

import android.os.Handler;

import com.elrovo.supershiper.api2.ApiClient;
import com.lidroid.xutils.http.RequestParams;

public class OrderApi {

    private static OrderApi instance = null;

    /**
     * Creation is lazy and synchronized, so concurrent first calls still share a single instance.
     */
    public static synchronized OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    public OrderApi() {
    }

    /**
     * 创建订单接口
     */
    public void createOrder(RequestParams params, Handler handler) {
        // The callback reports this same URL as querytype, so keep the two strings in step.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/order/creat", params, new CreateOrderCallback(this, handler));
    }

    /**
     * 订单司机接口
     */
    public void queryDriverOrders(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/order/driver", params, new DriverOrderCallback(this, handler));
    }

    /**
     * 订单列表查询
     */
    public void queryOrderList(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/order/list", params, new OrderListCallback(this, handler));
    }

    /**
     * 地图跟单
     */
    public void followMap(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/map/follow", params, new MapFollowCallback(this, handler));
    }

    /**
     * 查询订单详情
     */
    public void queryOrderInfo(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/order/info", params, new OrderInfoCallback(this, handler));
    }

    /**
     * 取消订单接口
     */
    public void cancelOrder(RequestParams params, Handler handler) {
        // Unlike the other methods here, this one posts to a different host.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/order/cancle", params, new OrderCancelCallback(this, handler));
    }
}
