/*
 * Sends the app's friend, evaluation and money-transfer requests to the HTTP API and reports each
 * outcome to an ITaskFinishListener supplied by the caller. Every public method follows the same
 * path. It fills a JSONObject from its arguments, sets that object's text as the JSON body of a
 * new RequestParams, and posts it to a fixed endpoint through the shared ApiClient instance. The
 * typed response is handed to the listener inside a TaskResult together with the endpoint URL, and
 * an error hands the listener null instead. No per-call state is kept, so the calls are
 * independent and need no particular order.
 */
package com.elrovo.supershiper.mvp.model.impl;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryDriverListModel;
import com.elrovo.supershiper.bean.querybean.QueryDriverModel;
import com.elrovo.supershiper.bean.querybean.QueryDriverSearchModel;
import com.elrovo.supershiper.bean.querybean.QueryEvaluateListModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryFriendList;
import com.elrovo.supershiper.mvp.domain.QueryPayToDriver;
import com.elrovo.supershiper.mvp.domain.QueryReceivedCommentList;
import com.elrovo.supershiper.mvp.domain.QueryTransformList;
import com.elrovo.supershiper.mvp.domain.QueryTransformResult;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.FriendsModel;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.Md5Utils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields except the constant TAG, and each method creates its own RequestParams and
 * JSONObject, so one instance can serve any number of calls.
 */
public class FriendsModelImp implements FriendsModel {

    /**
     * Tag passed to LogUtils.log with each request body logged below.
     */
    private static final String TAG = "FriendsModelImp";

    /**
     * Searches by mobile number by posting {"mobile": mobile} to linkscar/mobile, and delivers a
     * QueryDriverSearchModel. On Android, JSONObject.put with a null value removes the key, so a
     * null mobile gives the body "{}"; the same holds for every null argument in the methods
     * below.
     */
    @Override
    public void getDriverSearch(final String mobile,final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("mobile", mobile);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is converted to a string at this point, so any later change to jb would not
        // reach the request.
        params.setJsonBody(jb.toString());
        // The outcome arrives only through the callback; the generic argument fixes the type
        // onResponse receives, so it has to match the reply this endpoint sends.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/linkscar/mobile", params, new OkHttpClientManager.ResultCallback<QueryDriverSearchModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure reaches the listener as null rather than as an exception, so listeners
                // must null-check before reading a TaskResult. The listener i itself must not be
                // null, or this call throws a NullPointerException.
                i.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryDriverSearchModel response) {
                // The URL string repeats the one given to postJson. Both copies have to be edited
                // together so that the TaskResult names the endpoint that was actually requested.
                TaskResult t = new TaskResult("http://api.service.example:86/v011/linkscar/mobile", response);
                i.onTaskFinished(t);
            }
        });
    }

    /***
     * 添加好友
     *
     * @param addType          添加类型
     * @param driverId         司机id
     * @param mobile             司机手机号码
     * */
    @Override
    public void addFriends(final String addType,final String driverId, final String mobile, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            // All three keys are sent together, and nothing here chooses between driverId and
            // mobile based on addType. A null argument is simply left out of the body.
            jb.put("addType", addType);
            jb.put("driverId", driverId);
            jb.put("mobile", mobile);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // The reply is read as QueryBaseBlankModel, the same type that evaluateFriend uses.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/linkscar/add", params, new OkHttpClientManager.ResultCallback<QueryBaseBlankModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // As in every method here, the Request and the Exception are discarded. The
                // listener learns that the call failed but gets no detail about the cause.
                i.onTaskFinished(null);
            }

            @Override
            public void onResponse(QueryBaseBlankModel response) {
                TaskResult t = new TaskResult("http://api.service.example:86/v011/linkscar/add", response);
                i.onTaskFinished(t);
            }
        });
    }

    /**
     * 获取好友列表
     * @param requireTruckLengthId
     * @param keyword
     * @param page
     * @param pageSize
     * @param addTimeSort
     * @param evaluateStarSort
     * @param wayBillHistoryCountSort
     * @param i
     */
    @Override
    public void getFriendsList(final String requireTruckLengthId, final String keyword, final String page, final String pageSize, String addTimeSort, String evaluateStarSort,String wayBillHistoryCountSort, final ITaskFinishListener i) {
        // Filter, paging and the three sort options are all forwarded as strings, exactly as
        // given. No defaults are filled in, so any null option is omitted from the body.
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("requireTruckLengthId", requireTruckLengthId);
            jb.put("keyword", keyword);
            jb.put("page", page);
            jb.put("pageSize", pageSize);
            jb.put("addTimeSort", addTimeSort);
            jb.put("evaluateStarSort", evaluateStarSort);
            jb.put("wayBillHistoryCountSort", wayBillHistoryCountSort);
            // The log output shows the body exactly as it will be posted, because it is the same
            // jb that is converted on the next lines.
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // Posts to linkscar/list; getAllFriends uses linkscar/list/all, which takes no filter or
        // paging fields.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/linkscar/list", params,
                new OkHttpClientManager.ResultCallback<QueryDriverListModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryDriverListModel response) {
                        // The listener receives the QueryDriverListModel unchanged; any paging
                        // bookkeeping is left to the caller.
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/linkscar/list",
                                response);
                        i.onTaskFinished(t);

                    }
                });

    }

    /**
     * 获取好友详情
     * @param driverId
     * @param i
     */
    @Override
    public void getFriendDetail(String driverId, final ITaskFinishListener i) {
        // Sends only driverId. Unlike the linkscar calls, it posts to driver/info and parses the
        // reply as QueryDriverModel.
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("driverId", driverId);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // Posts to driver/info, whose reply is read as QueryDriverModel rather than a list model.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/driver/info", params,
                new OkHttpClientManager.ResultCallback<QueryDriverModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryDriverModel response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/driver/info",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * 好友评价
     * @param orderId
     * @param star
     * @param textEvaluate
     * @param i
     */
    @Override
    public void evaluateFriend(String orderId, String star, String textEvaluate, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            // The evaluation is keyed by orderId, not by driver. star is sent as a string, so "5"
            // goes out as the JSON string "5" and not as the number 5.
            jb.put("orderId", orderId);
            jb.put("star", star);
            jb.put("textEvaluate", textEvaluate);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // Shares the QueryBaseBlankModel reply type with addFriends.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/driver/evaluation", params,
                new OkHttpClientManager.ResultCallback<QueryBaseBlankModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryBaseBlankModel response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/driver/evaluation",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }


    /***
     * 评价列表
     * @param driverId  司机id
     * @param page     页数
     * @param pageSize   页面条数
     * */
    @Override
    public void getEvaluateList(String driverId, String page, String pageSize, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            // Names whose evaluations to list by driverId. getReceivedEvaluateList sends no
            // driverId and posts to review/mine/list.
            jb.put("driverId", driverId);
            jb.put("page", page);
            jb.put("pageSize", pageSize);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // Each page of evaluations arrives as one QueryEvaluateListModel; fetching the next page
        // means calling again with a different page value.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/driver/evaluation/list", params,
                new OkHttpClientManager.ResultCallback<QueryEvaluateListModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryEvaluateListModel response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/driver/evaluation/list",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * 获取全部好友列表
     * @param i
     */
    @Override
    public void getAllFriends(final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        // No keys are put and there is no try block, so the body is exactly "{}" and nothing is
        // logged for this request.
        JSONObject jb = new JSONObject();
        params.setJsonBody(jb.toString());
        // Fetches the whole list in a single call; no paging or sort fields are sent.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/linkscar/list/all", params,
                new OkHttpClientManager.ResultCallback<QueryFriendList>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryFriendList response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/linkscar/list/all",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * 获取转账列表
     * @param page
     * @param pageSize
     * @param i
     */
    @Override
    public void getTransformList(String page, String pageSize, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            // Paging values are passed through untouched. For example, page "2" with pageSize "20"
            // produces {"page":"2","pageSize":"20"}, because Android's JSONObject keeps keys in
            // insertion order.
            jb.put("page", page);
            jb.put("pageSize", pageSize);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // Posts to payment/trans/list, and the reply is read as QueryTransformList.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/trans/list", params,
                new OkHttpClientManager.ResultCallback<QueryTransformList>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryTransformList response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/trans/list",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * 获取收到的评价列表
     * @param page
     * @param pageSize
     * @param i
     */
    @Override
    public void getReceivedEvaluateList(String page, String pageSize, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            // Sends only paging fields, with no driverId, to review/mine/list.
            jb.put("page", page);
            jb.put("pageSize", pageSize);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/review/mine/list", params,
                new OkHttpClientManager.ResultCallback<QueryReceivedCommentList>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryReceivedCommentList response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/review/mine/list",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * 转账给朋友
     * @param driverId
     * @param transactionPassword
     * @param payAmount
     * @param message
     * @param i
     */
    @Override
    public void transferToFriend(String driverId, String transactionPassword, String payAmount, String message, final ITaskFinishListener i) {
        // Builds the only body in this file that carries a password and a fixed payChannel.
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("driverId", driverId);
            // The password goes into the body only as the Md5Utils.md5 digest of the text that was
            // given, never as typed.
            jb.put("transactionPassword", Md5Utils.md5(transactionPassword));
            jb.put("payAmount", payAmount);
            jb.put("message", message);
            // payChannel is always "1" here. The WeChat and Alipay transfer methods send no
            // payChannel key at all.
            jb.put("payChannel", "1");
            // 日志中不输出交易密码
            JSONObject logged = new JSONObject(jb.toString());
            logged.remove("transactionPassword");
            LogUtils.log(TAG, logged.toString());
        } catch (JSONException e) {
            // If the copy fails to build, the body is not logged, but the request below still goes
            // out with every key put before the failure.
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // Posts to payment/base/trans, and the reply is read as QueryPayToDriver.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/base/trans", params,
                new OkHttpClientManager.ResultCallback<QueryPayToDriver>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryPayToDriver response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/base/trans",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * 通过微信转账给朋友
     * @param driverId
     * @param payAmount
     * @param message
     * @param i
     */
    @Override
    public void transferByWechat(String driverId, String payAmount, String message, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            // Sends only the payee, amount and message, with no password and no payChannel. The
            // endpoint alone marks this as a WeChat transfer.
            jb.put("driverId", driverId);
            jb.put("payAmount", payAmount);
            jb.put("message", message);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // The reply is read as QueryWexinPay and passed on unchanged; it differs from the
        // QueryAliPay that transferByAlipay receives.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/wechat/trans", params,
                new OkHttpClientManager.ResultCallback<QueryWexinPay>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryWexinPay response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/wechat/trans",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * Posts {"transactionId": transactionId} to payment/trans/cancel and reads the reply as the
     * generic QueryBean.
     */
    @Override
    public void transferByWechatCancel(String transactionId, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("transactionId", transactionId);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // The listener gets the QueryBean unchanged; any check of whether the cancel took effect
        // is left to the caller.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/trans/cancel", params,
                new OkHttpClientManager.ResultCallback<QueryBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryBean response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/trans/cancel",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * Asks for the state of a WeChat transfer by transactionId. It shares the QueryTransformResult
     * type with transferByAlipayResult, so the two results differ only in endpoint and in the URL
     * carried inside TaskResult.
     */
    @Override
    public void transferByWechatResult(String transactionId, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("transactionId", transactionId);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // Only the endpoint path and the URL repeated in TaskResult distinguish this call from
        // transferByAlipayResult.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/wechat/result", params,
                new OkHttpClientManager.ResultCallback<QueryTransformResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryTransformResult response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/wechat/result",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * Builds the same three-key body as transferByWechat. Only the endpoint, payment/alipay/trans,
     * and the reply type, QueryAliPay, differ.
     */
    @Override
    public void transferByAlipay(String driverId, String payAmount, String message, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("driverId", driverId);
            jb.put("payAmount", payAmount);
            jb.put("message", message);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // The reply is read as QueryAliPay and passed on unchanged.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/alipay/trans", params,
                new OkHttpClientManager.ResultCallback<QueryAliPay>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryAliPay response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/alipay/trans",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * Unlike transferByWechatCancel, this posts to payment/recharge/cancel. Both read the reply as
     * QueryBean, and both send only transactionId.
     */
    @Override
    public void transferByAlipayCancel(String transactionId, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("transactionId", transactionId);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // The same path appears again in the TaskResult below, so a listener sees recharge/cancel
        // rather than trans/cancel for this call.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/recharge/cancel", params,
                new OkHttpClientManager.ResultCallback<QueryBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryBean response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/recharge/cancel",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

    /**
     * Mirrors transferByWechatResult but posts to payment/alipay/result, with the same
     * transactionId body and the same QueryTransformResult reply type.
     */
    @Override
    public void transferByAlipayResult(String transactionId, final ITaskFinishListener i) {
        RequestParams params = new RequestParams();
        JSONObject jb = new JSONObject();
        try {
            jb.put("transactionId", transactionId);
            LogUtils.log(TAG, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonBody(jb.toString());
        // The listener gets the QueryTransformResult unchanged; reading the payment state from it
        // is left to the caller.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/payment/alipay/result", params,
                new OkHttpClientManager.ResultCallback<QueryTransformResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        i.onTaskFinished(null);
                    }

                    @Override
                    public void onResponse(QueryTransformResult response) {
                        TaskResult t = new TaskResult("http://api.service.example:86/v011/payment/alipay/result",
                                response);
                        i.onTaskFinished(t);

                    }
                });
    }

}
