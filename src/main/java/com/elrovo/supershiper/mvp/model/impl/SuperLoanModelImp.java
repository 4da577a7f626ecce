/*
 * Implements the repayment side of SuperLoanModel: each method turns its arguments into a JSON
 * body, posts it through the ApiClient singleton to a fixed endpoint, and reports to the caller's
 * ITaskFinishListener. The ResultCallback type argument picks the class each response is parsed
 * into. On success the listener gets a TaskResult pairing the request url with that object; on any
 * error it gets null, so listeners must check for null first. Methods share no state beyond TAG,
 * and the cancel and result queries depend only on the transactionId the caller supplies.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBalanceRepayment;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryOrderWaitRepay;
import com.elrovo.supershiper.mvp.domain.QueryRepaymentOrderList;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.SuperLoanModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager.ResultCallback;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.Md5Utils;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用: 超级转
 */

public class SuperLoanModelImp implements SuperLoanModel {

    /**
     * Tag passed to LogUtils.log for each request body this class logs.
     */
    private static final String TAG = "SuperLoanModelImp";

    @Override
    public void confirmSuperLoan(final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        // No keys are put, so the body sent is just the empty object {}.
        JSONObject j = new JSONObject();

        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/service/transGo/on";
        // The final url is captured by both callbacks so onResponse can store it in the TaskResult
        // next to the parsed response.
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryBean>() {
            @Override
            public void onError(Request e, Exception e1) {
                // Error detail does not reach the listener: the failed Request and the Exception
                // are both dropped and null is passed instead.
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });

    }

    /** 获取待还款列表 */
    @Override
    public void getWaitRepaymentList(final ITaskFinishListener listener) {
        // Unlike the other calls, no JSON body is set on params before posting.
        RequestParams params = new RequestParams();

        final String url = "http://api.cargo.example:86/v011/payment/rePayment/on/list";
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryOrderWaitRepay>() {

            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryOrderWaitRepay response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });

    }

    /** 获取已经还款单列表 */
    @Override
    public void getRepaymentOrderList(String page,String pageSize,final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        // Both paging values are sent as the strings given; org.json's put removes a key when the
        // value is null, so a null page or pageSize leaves that key out.
        JSONObject j = new JSONObject();
        try {
            j.put("page",page);
            j.put("pageSize",pageSize);

            LogUtils.log(TAG, j.toString());

        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever keys were
            // put before the failure.
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/payment/rePayment/finish/list";
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryRepaymentOrderList>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryRepaymentOrderList response) {

                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });

    }

    /** 余额还款 */
    @Override
    public void postBalanceRepayment(List<String> orderIdList, String transactionPassword,final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            // The ids become a JSON array in list order, e.g. two ids A1 and B2 give ["A1","B2"].
            j.put("orderIdList",new JSONArray(orderIdList));

            // logged before the password hash is added
            LogUtils.log(TAG, j.toString());

            // Only the Md5Utils.md5 result is put in the body; the plain password itself is never
            // added.
            j.put("transactionPassword", Md5Utils.md5(transactionPassword));

        } catch (JSONException e) {
            // If either put throws, the exception is only printed and the body is sent without the
            // keys not yet added, which can leave out transactionPassword.
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/payment/rePayment/withAccount";
        // The reply is parsed as QueryBalanceRepayment and passed on with the url.
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryBalanceRepayment>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBalanceRepayment response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }

    /** 微信还款 */
    @Override
    public void postWechatRepayment(List<String> orderIdList,final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            // Same array conversion as the balance repayment, but no password is sent for this
            // channel.
            j.put("orderIdList",new JSONArray(orderIdList));

            LogUtils.log(TAG, j.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/payment/wechat/repay";
        // The reply is parsed as QueryWexinPay and handed to the listener unchanged inside the
        // TaskResult.
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryWexinPay>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryWexinPay response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }

    /** 微信还款取消 */
    @Override
    public void postWechatRepaymentCancel(String transactionId, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            // transactionId is the only key; a null id makes put drop it, leaving the body as {}.
            j.put("transactionId",transactionId);

            LogUtils.log(TAG, j.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        // Posts to the same repay/cancel endpoint as postAlipayRepaymentCancel; only the caller's
        // transactionId distinguishes the two.
        final String url = "http://api.cargo.example:86/v011/payment/repay/cancel";
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryBean>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }

    /** 微信还款结果查询 */
    @Override
    public void getWechatRepaymentResult(String transactionId, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            j.put("transactionId",transactionId);

            LogUtils.log(TAG, j.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/payment/wechat/result";
        // The WeChat result query parses its reply as QueryBalanceRepayment, the same type used by
        // the balance repayment and the Alipay result query.
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryBalanceRepayment>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBalanceRepayment response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }

    /** 支付宝还款 */
    @Override
    public void postAlipayRepayment(List<String> orderIdList, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            // Same array conversion as the other order-list calls; the body holds only
            // orderIdList.
            j.put("orderIdList",new JSONArray(orderIdList));

            LogUtils.log(TAG, j.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        final String url = "http://api.cargo.example:86/v011/payment/alipay/repay";
        // The reply is parsed as QueryAliPay and handed to the listener with the url.
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryAliPay>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryAliPay response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }

    /** 支付宝还款取消 */
    @Override
    public void postAlipayRepaymentCancel(String transactionId, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            j.put("transactionId",transactionId);

            LogUtils.log(TAG, j.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        // Same cancel endpoint and QueryBean reply type as the WeChat cancel.
        final String url = "http://api.cargo.example:86/v011/payment/repay/cancel";
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryBean>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBean response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }

    /** 支付宝还款结果查询 */
    @Override
    public void postAlipayRepaymentResult(String transactionId, final ITaskFinishListener listener) {
        RequestParams params = new RequestParams();

        JSONObject j = new JSONObject();
        try {
            j.put("transactionId",transactionId);

            LogUtils.log(TAG, j.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setJsonBody(j.toString());

        // Posted to alipay/result rather than wechat/result, but parsed into the same
        // QueryBalanceRepayment type.
        final String url = "http://api.cargo.example:86/v011/payment/alipay/result";
        ApiClient.getInstance().postJson(url, params, new ResultCallback<QueryBalanceRepayment>() {
            @Override
            public void onError(Request e, Exception e1) {
                listener.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBalanceRepayment response) {
                TaskResult result = new TaskResult(url, response);
                listener.onTaskFinished(result);
            }
        });
    }
}
