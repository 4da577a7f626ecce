/*
 * Sends wallet requests as JSON POST bodies through the shared ApiClient instance: WeChat and
 * Alipay recharge, recharge cancel, recharge result queries, and the paged account and bill lists.
 * Every method takes the same path: put its string arguments into a JSONObject, log it, set it as
 * the RequestParams JSON body, then post it with a callback typed to the expected response class.
 * The caller's ITaskFinishListener gets null on error, or a TaskResult pairing the endpoint string
 * with the parsed response on success. The class holds no state besides its log tag, so the
 * methods need no particular call order.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAccountMoney;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryRechargeResult;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.SuperAccountModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能模块 用户钱包模块——model层实现接口
 */
public class SuperAccountModelImp implements SuperAccountModel {
    /**
     * Log tag passed to every LogUtils.debug call in this class, including the error log in
     * getAccountBill.
     */
    private static final String TAG = "SuperAccountModelImp";

    /**
     * 微信充值
     */
    @Override
    public void getWechatRecharge(String rechargeAmount, final ITaskFinishListener listener) {
        RequestParams params =  new RequestParams();
        // Each argument is stored as a JSON string value, so an amount of "50" becomes
        // {"rechargeAmount":"50"} rather than a number.
        JSONObject param = new JSONObject();
        try {
            param.put("rechargeAmount", rechargeAmount);
            // The logged text is the same JSON string that becomes the request body a few lines
            // later.
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is built from whatever keys were put into the object, so this runs after the
        // try block even when a put throws.
        params.setJsonBody(param.toString());
        // The callback type argument tells the client which response class to produce, here
        // QueryWexinPay for a WeChat recharge order.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/wechat/recharge" , params , new OkHttpClientManager.ResultCallback<QueryWexinPay>() {
            @Override
            public void onError(Request request, Exception e) {
                // A null result is the only failure signal the listener receives; the exception
                // and request are not passed on.
                listener.onTaskFinished(null);
            }
            @Override
            public void onResponse(QueryWexinPay response) {
                // The first argument repeats the posted endpoint, so the listener can tell which
                // request this result belongs to.
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/payment/wechat/recharge", response);
                listener.onTaskFinished(task_result);
            }
        });
    }

    /**
     * 微信充值取消
     */
    @Override
    public void getWechatRechargeCancel(String transactionId, final ITaskFinishListener listener) {
        RequestParams params =  new RequestParams();
        JSONObject param = new JSONObject();
        try {
            // Cancel and result queries identify the order by the transaction id rather than by
            // amount.
            param.put("transactionId", transactionId);
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(param.toString());
        // Both cancel methods post to this one cancel endpoint with QueryBean as the response
        // type, so their TaskResults carry the same endpoint string.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/recharge/cancel"  , params , new OkHttpClientManager.ResultCallback<QueryBean>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }
            @Override
            public void onResponse(QueryBean response) {
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/payment/recharge/cancel", response);
                listener.onTaskFinished(task_result);
            }
        });
    }

    /**
     * 微信充值结果查询
     */
    @Override
    public void getWechatRechargeResult(String transactionId, final ITaskFinishListener listener) {
        RequestParams params =  new RequestParams();
        JSONObject param = new JSONObject();
        try {
            param.put("transactionId", transactionId);
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(param.toString());
        // WeChat and Alipay result queries use separate endpoints but share the
        // QueryRechargeResult response type.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/wechat/result" , params , new OkHttpClientManager.ResultCallback<QueryRechargeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }
            @Override
            public void onResponse(QueryRechargeResult response) {
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/payment/wechat/result", response);
                listener.onTaskFinished(task_result);
            }
        });
    }

    /**
     * 支付宝充值
     */
    @Override
    public void getAlipayRecharge(String rechargeAmount, final ITaskFinishListener listener) {
        RequestParams params =  new RequestParams();
        JSONObject param = new JSONObject();
        try {
            param.put("rechargeAmount", rechargeAmount);
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(param.toString());
        // Same request shape as the WeChat recharge, but the response is parsed as QueryAliPay.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/alipay/recharge" , params , new OkHttpClientManager.ResultCallback<QueryAliPay>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }
            @Override
            public void onResponse(QueryAliPay response) {
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/payment/alipay/recharge", response);
                listener.onTaskFinished(task_result);
            }
        });
    }

    /**
     * 支付宝充值取消
     */
    @Override
    public void getAlipayRechargeCancel(String transactionId, final ITaskFinishListener listener) {
        RequestParams params =  new RequestParams();
        JSONObject param = new JSONObject();
        try {
            param.put("transactionId", transactionId);
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(param.toString());
        // Shares its endpoint and body with getWechatRechargeCancel; only the Java method differs.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/recharge/cancel"  , params , new OkHttpClientManager.ResultCallback<QueryBean>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }
            @Override
            public void onResponse(QueryBean response) {
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/payment/recharge/cancel", response);
                listener.onTaskFinished(task_result);
            }
        });
    }

    /**
     * 支付宝充值结果查询
     */
    @Override
    public void getAliPayRechargeResult(String transactionId, final ITaskFinishListener listener) {
        RequestParams params =  new RequestParams();
        JSONObject param = new JSONObject();
        try {
            param.put("transactionId", transactionId);
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(param.toString());
        // Only the endpoint path separates this from the WeChat result query; body and response
        // type are the same.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/alipay/result" , params , new OkHttpClientManager.ResultCallback<QueryRechargeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }
            @Override
            public void onResponse(QueryRechargeResult response) {
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/payment/alipay/result", response);
                listener.onTaskFinished(task_result);
            }
        });
    }

    /**
     * 首页用户账户信息列表
     */
    @Override
    public void getAccountMoney(String type , String page, String pageSize , final ITaskFinishListener listener) {
        RequestParams params =  new RequestParams();
        JSONObject param = new JSONObject();
        try {
            // type, page and pageSize go as strings, so page "1" with pageSize "20" is sent as
            // {"type":…,"page":"1","pageSize":"20"}.
            param.put("type", type);
            param.put("page", page);
            param.put("pageSize", pageSize);
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(param.toString());
        // Response is parsed into QueryAccountMoney, the same class getAccountBill uses for a
        // different endpoint.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/reward/list/v4" , params , new OkHttpClientManager.ResultCallback<QueryAccountMoney>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }
            @Override
            public void onResponse(QueryAccountMoney response) {
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/reward/list/v4", response);
                listener.onTaskFinished(task_result);
            }
        });
    }

    /**
     * 首页用户账单列表
     */
    @Override
    public void  getAccountBill(String page , String pageSize, final ITaskFinishListener listener){
        RequestParams params =  new RequestParams();
        JSONObject param = new JSONObject();
        try {
            // Same paging keys as getAccountMoney but without type.
            param.put("page", page);
            param.put("pageSize", pageSize);
            LogUtils.debug(TAG, param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(param.toString());
        // Shares QueryAccountMoney with getAccountMoney, so the endpoint string in the TaskResult
        // is what tells the two lists apart.
        ApiClient.getInstance().postJson("http://api.freight.example:86/v011/payment/base/list/v2", params, new OkHttpClientManager.ResultCallback<QueryAccountMoney>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only this method logs the exception before reporting null; the others report
                // null without logging.
                LogUtils.debug(TAG, e.toString());
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryAccountMoney response) {
                // Success path matches the other methods: endpoint string plus parsed list
                // response.
                TaskResult task_result = new TaskResult("http://api.freight.example:86/v011/payment/base/list/v2", response);
                listener.onTaskFinished(task_result);
            }
        });
    }
}
