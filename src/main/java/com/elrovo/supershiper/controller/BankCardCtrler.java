/*
 * Wraps four bank card endpoints, listing, modifying, adding and deleting, each posting through
 * BaseHttpDao and answering the caller's Handler with one Message. A 200 reply is parsed with
 * fastjson, stored in a shared field and sent as what 0 with the bean under querydetail and the
 * endpoint under querytype; any non-200 status, parse failure or network failure sends what -1
 * with no data. The list call fills queryBankCardListResult while the other three overwrite
 * queryBaseResult, so those fields hold only the most recent reply of each kind.
 */
package com.elrovo.supershiper.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryBankCardListModel;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.dao.BaseHttpDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class BankCardCtrler {
    private static BankCardCtrler instance = null;
    /**
     * Lazy, synchronized creation of the one shared instance, whose result fields every caller
     * sees.
     */
    public static synchronized BankCardCtrler getInstance() {
        if (instance == null) {
            instance = new BankCardCtrler();
        }
        return instance;
    }

    /**
     * Package-private and overwritten by each modify, add or delete success; read the bean from
     * the Message Bundle rather than from this field after later calls.
     */
    QueryBaseModel queryBaseResult = null;
    QueryBankCardListModel queryBankCardListResult = null;
    /**
     * Posts to BANK_CARD_LIST and expects a QueryBankCardListModel body.
     */
    public void postRewardList(RequestParams params, final Handler handler) {
        BaseHttpDao.getInstance().clientPost(AppConfig.BANK_CARD_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Only delegates to the superclass; no start or progress handling is added.
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // One Message is obtained up front and sent once at the end for both the success
                // and non-200 paths.
                Message msg = Message.obtain();
                if (responseInfo.statusCode == 200) {
                    try {
                        queryBankCardListResult = JSON.parseObject(responseInfo.result, QueryBankCardListModel.class);
                    } catch (Exception e) {
                        // Parse failure sends -1 and returns at once; without the return the same
                        // Message would be modified and sent a second time.
                        msg.what = -1;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    // putSerializable requires QueryBankCardListModel to be Serializable.
                    bundle.putSerializable("querydetail", queryBankCardListResult);
                    bundle.putString("querytype", AppConfig.BANK_CARD_LIST);
                    msg.setData(bundle);
                } else {
                    // Any status but 200, e.g. 404, leaves the Message with what -1 and no Bundle,
                    // so handlers cannot tell it from a network failure.
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP-level failure also reports -1; the try only catches exceptions
                // thrown while sending, such as from a null handler.
                try {
                    Message msg = Message.obtain();
                    msg.what = -1;
                    handler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to BANK_CARD_MODIFY and parses a QueryBaseModel into the shared queryBaseResult, which
     * add and delete also overwrite.
     */
    public void postBankCardModify(RequestParams params, final Handler handler) {
        BaseHttpDao.getInstance().clientPost(AppConfig.BANK_CARD_MODIFY, params, new RequestCallBack<String>() {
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
                if (responseInfo.statusCode == 200) {
                    try {
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseModel.class);

                    } catch (Exception e) {
                        // Same early return as the list call, so a failed parse sends exactly one
                        // -1 message.
                        msg.what = -1;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    // The Bundle holds the reference taken now, so a later call reassigning
                    // queryBaseResult does not change this reply.
                    bundle.putSerializable("querydetail", queryBaseResult);
                    bundle.putString("querytype", AppConfig.BANK_CARD_MODIFY);
                    msg.setData(bundle);
                } else {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                try {
                    Message msg = Message.obtain();
                    msg.what = -1;
                    handler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to BANK_CARD_ADD; the reply shape and codes match the modify call, with querytype set
     * to BANK_CARD_ADD.
     */
    public void postBankCardAdd(RequestParams params, final Handler handler) {
        BaseHttpDao.getInstance().clientPost(AppConfig.BANK_CARD_ADD, params, new RequestCallBack<String>() {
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
                if (responseInfo.statusCode == 200) {
                    try {
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseModel.class);
                    } catch (Exception e) {
                        // Unparseable 200 body: send -1 and return before the success fields are
                        // set.
                        msg.what = -1;
                        handler.sendMessage(msg);
                        return;
                    }
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("querydetail", queryBaseResult);
                        bundle.putString("querytype", AppConfig.BANK_CARD_ADD);
                        msg.setData(bundle);
                } else {
                    // Non-200 status keeps what -1 and sends a Message with no Bundle at the end.
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                try {
                    Message msg = Message.obtain();
                    msg.what = -1;
                    handler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to BANK_CARD_DELETE; parsing and reply codes follow the add and modify calls, tagged
     * with querytype BANK_CARD_DELETE.
     */
    public void postBankCardDelete(RequestParams params, final Handler handler) {
        BaseHttpDao.getInstance().clientPost(AppConfig.BANK_CARD_DELETE, params, new RequestCallBack<String>() {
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
                if (responseInfo.statusCode == 200) {
                    try {
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseModel.class);
                    } catch (Exception e) {
                        // The exception is discarded without printing; the caller only sees what
                        // -1.
                        msg.what = -1;
                        handler.sendMessage(msg);
                        return;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryBaseResult);
                    // querytype is the only field separating this delete reply from add or modify
                    // replies, since all three carry a QueryBaseModel.
                    bundle.putString("querytype", AppConfig.BANK_CARD_DELETE);
                    msg.setData(bundle);
                } else {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Also -1, so every failure path in this class shares one code.
                try {
                    Message msg = Message.obtain();
                    msg.what = -1;
                    handler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
