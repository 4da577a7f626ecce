/*
 * Starts payments for an order by transaction password, WeChat or Alipay, can roll back or look up
 * the WeChat and Alipay transactions, and loads order and driver details. Each method builds a
 * JSON body from its arguments and posts it through the ApiClient singleton with a callback typed
 * to the reply it expects. It then calls the listener with null on error, or with a TaskResult
 * that pairs the request uri with the parsed reply. The methods share no state except TAG, and
 * none of them depends on another having run first.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryOrderPay;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.OrderPayModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.Md5Utils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayModelImp implements OrderPayModel {

    private static final String TAG = "OrderPayModelImp";


    /**
     * Sends the order, amount, message, an optional coupon and the payment channel along with the
     * user's transaction password. The reply is parsed as QueryOrderPay.
     */
    @Override
    public void pay(String orderId, String transactionPwd,String payAmount,String message,String couponId,String payChannel,final ITaskFinishListener listener) {

        final String uri = "http://api.platform.example:86/v011/payment/order/apply";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.put("orderId", orderId);
            // The password is never sent as typed; the body carries the output of Md5Utils.md5
            // instead.
            jo.put("transactionPassword", Md5Utils.md5(transactionPwd));
            jo.put("payAmount", payAmount);
            jo.put("message", message);
            // couponId is sent only when TextUtils2.isBlank reports it is not blank and it is not
            // "0". For example, "0" leaves the key out, while "15" adds "couponId":"15".
            if(!TextUtils2.isBlank(couponId)&&!"0".equals(couponId))
                jo.put("couponId", couponId);

            jo.put("payChannel", payChannel);
            // the password hash is left out of the log
            JSONObject logged = new JSONObject(jo.toString());
            logged.remove("transactionPassword");
            LogUtils.log(TAG, logged.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryOrderPay>() {
            @Override
            public void onError(Request request, Exception e) {
                // Null marks failure here as in every method below, so listeners must check for it
                // before reading a reply.
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderPay qb) {
                // Keeping the uri in the result lets a listener shared by several of these calls
                // tell the replies apart.
                TaskResult<QueryOrderPay> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });


    }

    /**
     * Starts a WeChat payment. It takes no password or channel, uses the same coupon rule as pay,
     * and parses the reply as QueryWexinPay.
     */
    @Override
    public void wxPay(String orderId, String payAmount, String message,String couponId,final ITaskFinishListener listener) {

        final String uri = "http://api.platform.example:86/v011/payment/wechat/apply";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.put("orderId", orderId);
            jo.put("payAmount", payAmount);
            if(!TextUtils2.isBlank(couponId)&&!"0".equals(couponId))
                jo.put("couponId", couponId);
            // Unlike pay, the message is added after the coupon; key order makes no difference to
            // the server's reading of a JSON object, but it does change the logged text.
            jo.put("message", message);
            LogUtils.log(TAG, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryWexinPay>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryWexinPay qb) {
                TaskResult<QueryWexinPay> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });

    }

    /**
     * Rolls back a WeChat transaction by its id alone and parses the reply as the generic
     * QueryBean.
     */
    @Override
    public void wxCancel(String transactionId, final ITaskFinishListener listener) {
        final String uri = "http://api.platform.example:86/v011/payment/wechat/rollback";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.put("transactionId", transactionId);
            LogUtils.log(TAG, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryBean>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean qb) {
                TaskResult<QueryBean> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });

    }

    /**
     * Looks up the outcome of a WeChat transaction. The reply is parsed as QueryOrderPay, the same
     * type pay returns, so a listener can treat both replies alike.
     */
    @Override
    public void wxResult(String transactionId, final ITaskFinishListener listener) {

        final String uri = "http://api.platform.example:86/v011/payment/wechat/result";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.put("transactionId", transactionId);
            LogUtils.log(TAG, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryOrderPay>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderPay qb) {
                TaskResult<QueryOrderPay> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });

    }

    @Override
    public void getOrderInfo(String orderId, final ITaskFinishListener listener) {

        // Unlike the payment calls, this request body is not logged.
        final String uri = "http://api.platform.example:86/v011/order/info";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            // Concatenating with "" turns a null id into the text "null" instead of dropping the
            // key, so the server receives "orderId":"null".
            jo.put("orderId", "" + orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryOrderModel>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderModel qb) {
                TaskResult<QueryOrderModel> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });

    }

    @Override
    public void getDriverInfo(String driverId, final ITaskFinishListener listener) {
        final String uri = "http://api.platform.example:86/v011/driver/info";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            // The same conversion applies here: a null driverId is sent as "null".
            jo.put("driverId", "" + driverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        // The reply is parsed into the same QueryOrderModel type that getOrderInfo uses.
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryOrderModel>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderModel qb) {
                TaskResult<QueryOrderModel> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });
    }

    /**
     * Starts an Alipay payment and parses the reply as QueryAliPay. Nothing is logged for this
     * call.
     */
    @Override
    public void getAliPay(String orderId, String payAmount, String message,String couponId, final ITaskFinishListener listener) {

        final String uri = "http://api.platform.example:86/v011/payment/alipay/apply";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.put("orderId", "" + orderId);
            // These three fields are forced to text, so a null message is sent as "null" rather
            // than omitted. couponId is not forced to text and follows the same skip rule as the
            // other payment calls.
            jo.put("payAmount", "" + payAmount);
            jo.put("message", "" + message);
            if(!TextUtils2.isBlank(couponId)&&!"0".equals(couponId))
                jo.put("couponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryAliPay>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryAliPay qb) {
                TaskResult<QueryAliPay> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });
    }


    @Override
    public void alipayCancel(String transactionId, final ITaskFinishListener listener) {
        // Rolls back an Alipay transaction. The reply is parsed as QueryBaseModel, a different
        // type from the QueryBean that wxCancel uses.
        final String uri = "http://api.platform.example:86/v011/payment/alipay/rollback";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            // A null transactionId becomes "null" here, whereas wxCancel would drop the key.
            jo.put("transactionId", "" + transactionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryBaseModel>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBaseModel qb) {
                TaskResult<QueryBaseModel> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });
    }

    /**
     * Mirrors wxResult for Alipay, sending the raw transactionId and parsing the reply as
     * QueryOrderPay.
     */
    @Override
    public void alipayResult(String transactionId, final ITaskFinishListener listener) {

        final String uri = "http://api.platform.example:86/v011/payment/alipay/result";
        RequestParams params = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            jo.put("transactionId", transactionId);
            LogUtils.log(TAG, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jo.toString());
        ApiClient.getInstance().postJson(uri, params, new OkHttpClientManager.ResultCallback<QueryOrderPay>() {
            @Override
            public void onError(Request request, Exception e) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderPay qb) {
                TaskResult<QueryOrderPay> result = new TaskResult<>(uri, qb);
                listener.onTaskFinished(result);
            }
        });

    }

}
