/*
 * Sends the reward requests (points list, points exchange, exchange list) through BaseHttpDao and
 * reports each outcome to the caller's Handler as a single Message. Callers get the one instance
 * from getInstance. Each request's callback stores its parsed model in a package-private field of
 * that instance before building the Bundle.
 */
package com.elrovo.supershiper.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.bean.querybean.QueryCashListModel;
import com.elrovo.supershiper.bean.querybean.QueryRewardListModel;
import com.elrovo.supershiper.dao.BaseHttpDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Uses the same Message protocol as OrderCtrler, applied to the reward endpoints. HTTP 200 with a
 * body that parses gives what=0 plus a Bundle with the model under "querydetail" and the endpoint
 * under "querytype". An unparsable body gives what=-1 with no data. Any
 * other status or a transport failure gives what=-1 with no data.
 */
public class RewardCtrler {
    /**
     * Created on the first getInstance call and kept while the class stays loaded.
     */
    private static RewardCtrler instance;

    /**
     * Holds the last exchange reply that parsed. A failed parse leaves the earlier value here,
     * because the catch returns before any assignment happens.
     */
    QueryBaseModel queryBaseResult = null;
    QueryRewardListModel queryRewardListResult = null;
    QueryCashListModel queryCashListResult = null;

    /**
     * Lazy singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized RewardCtrler getInstance() {
        if (instance == null) {
            instance = new RewardCtrler();
        }
        return instance;
    }

    /**
     * RewardList post 积分列表
     *
     * @param params
     * @param handler
     */
    public void postRewardList(RequestParams params, final Handler handler) {
        // The outcome reaches handler only through this callback; onStart and onLoading add
        // nothing beyond RequestCallBack, so no progress Message is sent.
        BaseHttpDao.getInstance().clientPost(AppConfig.REWARD_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Message msg = Message.obtain();
                // Only 200 counts as success; any other status that reaches onSuccess becomes
                // what=-1.
                if (responseInfo.statusCode == 200) {//请求成功
                    try {
                        queryRewardListResult = JSON.parseObject(responseInfo.result, QueryRewardListModel.class);
                    } catch (Exception e) {
                        // The early return matters: without it, execution would continue to the
                        // sendMessage at the end and send the same Message a second time.
                        msg.what = -1;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryRewardListResult);
                    bundle.putString("querytype", AppConfig.REWARD_LIST);
                    msg.setData(bundle);
                } else {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                try {
                    Message msg1 = Message.obtain();
                    msg1.what = -1;
                    handler.sendMessage(msg1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * get reward cash post 积分兑换
     *
     * @param params
     * @param handler
     */
    public void postRewardCash(RequestParams params, final Handler handler) {
        // Posts the points-exchange request; the reply is parsed as QueryBaseModel.
        BaseHttpDao.getInstance().clientPost(AppConfig.REWARD_CASH, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Message msg = Message.obtain();
                if (responseInfo.statusCode == 200) {//请求成功
                    try {
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseModel.class);
                    } catch (Exception e) {
                        // Same early return as postRewardList: one what=-1 Message and no
                        // fall-through to the second sendMessage.
                        msg.what = -1;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryBaseResult);
                    bundle.putString("querytype", AppConfig.REWARD_CASH);
                    msg.setData(bundle);
                } else {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                try {
                    Message msg1 = Message.obtain();
                    msg1.what = -1;
                    handler.sendMessage(msg1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * RewardCashList post 积分兑换列表
     *
     * @param params
     * @param handler
     */
    public void postRewardCashList(RequestParams params, final Handler handler) {
        // Posts the exchange-list request and parses the reply as QueryCashListModel.
        BaseHttpDao.getInstance().clientPost(AppConfig.REWARD_CASH_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Message msg = Message.obtain();
                if (responseInfo.statusCode == 200) {//请求成功
                    try {
                        queryCashListResult = JSON.parseObject(responseInfo.result, QueryCashListModel.class);
                    } catch (Exception e) {
                        msg.what = -1;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryCashListResult);
                    // The handler tells this reply from the points list by the "querytype" value,
                    // since both succeed with what=0.
                    bundle.putString("querytype", AppConfig.REWARD_CASH_LIST);
                    msg.setData(bundle);
                } else {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                try {
                    Message msg1 = Message.obtain();
                    msg1.what = -1;
                    handler.sendMessage(msg1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
