/*
 * Sends the order-related HTTP requests (create, reassign driver, list, detail, price change,
 * order again, cancel, map tracking) and reports each outcome to the caller's Handler as one
 * Message. Each post method hands the request to the shared BaseHttpDao client with an AppConfig
 * endpoint. An anonymous RequestCallBack turns the reply into a Message: status 200 gives what=0
 * with a Bundle holding the fastjson-parsed model under "querydetail" and the endpoint constant
 * under "querytype", while any other status or a transport failure gives what=-1 with no data.
 * Since every success uses what=0, the receiving Handler must read "querytype" to tell replies
 * apart. Callers reach the class through getInstance, and most callbacks also store their parsed
 * model in a package-private field of that single instance.
 */
package com.elrovo.supershiper.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryCreateOrderModel;
import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderListModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.dao.BaseHttpDao;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class OrderCtrler {
    /**
     * Only postOrderDetail's parse-failure log uses this tag.
     */
    protected static final String TAG = "OrderCtrler";

    /**
     * Created on the first getInstance call and never reset, so the same object and its result
     * fields are kept while the class stays loaded.
     */
    private static OrderCtrler instance;

    /**
     * Each result field holds the model from the most recent reply that writes it, or null when
     * that reply's body failed to parse. Fields are package-private and written from the network
     * callbacks.
     */
    QueryCreateOrderModel queryCreateOrderResult = null;
    /**
     * Four methods write this field: postAsignDriver, postOrderPriceModify, postOrderAgain and
     * postOrderCancel. A reply to any one of them replaces the value left by another.
     */
    QueryBaseBlankModel queryBaseResult = null;
    /**
     * Written by postOrderMapFollow, while postMapFollow writes queryMapFollowResult instead, even
     * though both post to AppConfig.MAP_FOLLOW.
     */
    QueryMapFollowModel queryMapFollowModel = null;
    QueryTokenModel queryTokenResult = null;
    QueryOrderListModel queryOrderListResult = null;
    QueryMapFollowModel queryMapFollowResult = null;
    QueryOrderModel queryOrderResult = null;


    /**
     * Lazy singleton; synchronized so that two threads calling it before the instance exists still
     * end up with the same object.
     */
    public static synchronized OrderCtrler getInstance() {
        if (instance == null) {
            instance = new OrderCtrler();
        }
        return instance;
    }

    /**
     * create order post 订单创建
     *
     * @param params
     * @param handler
     */
    public void postCreateOrder(RequestParams params, final Handler handler) {
        // The outcome reaches handler only through this callback, never as a return value, so the
        // caller must keep handling Messages until a what=0 or what=-1 arrives.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_CREATE, params, new RequestCallBack<String>() {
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
                // Only 200 counts as success. A reply that reaches onSuccess with, say, 201 or 204
                // is reported as what=-1 with no Bundle.
                if (responseInfo.statusCode == 200) {//请求成功
                    try {
                        // If fastjson throws, the catch sets the field to null but the reply still
                        // goes out as what=0, so the handler must null-check "querydetail" before
                        // using it.
                        queryCreateOrderResult = JSON.parseObject(responseInfo.result, QueryCreateOrderModel.class);

                    } catch (Exception e) {
                        queryCreateOrderResult = null;
                    }
                    // what=0 is the same for all endpoints; the "querytype" string below is what
                    // marks this as a create-order reply.
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    // putSerializable requires the model type to be Serializable. The value may be
                    // null after the catch above.
                    bundle.putSerializable("querydetail", queryCreateOrderResult);
                    bundle.putString("querytype", AppConfig.ORDER_CREATE);
                    msg.setData(bundle);
                } else {
                    msg.what = -1;
                }
                // Called outside any try, so a null handler makes this throw out of onSuccess,
                // whereas onFailure catches the same error.
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The try keeps an exception from sendMessage, such as one from a null handler,
                // inside this callback. Neither error nor the failure text is forwarded, so the
                // handler cannot tell one transport failure from another.
                try {
                    // Named msg1 because the parameter msg already holds the failure text.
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
     * order asign driver post 重新分配司机
     *
     * @param params
     * @param handler
     */
    public void postAsignDriver(RequestParams params, final Handler handler) {
        // Same flow as postCreateOrder; the reply is parsed as a QueryBaseBlankModel and tagged
        // with AppConfig.ORDER_ASIGN_DRIVER.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_ASIGN_DRIVER, params, new RequestCallBack<String>() {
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
                        // Writes the shared queryBaseResult. The Bundle below receives the value
                        // read right after this parse, so a later price-change, order-again or
                        // cancel reply changes the field but not this Message.
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
                    } catch (Exception e) {
                        queryBaseResult = null;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryBaseResult);
                    bundle.putString("querytype", AppConfig.ORDER_ASIGN_DRIVER);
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
     * get order list post 获取订单列表
     *
     * @param params
     * @param handler
     */
    public void postOrderList(RequestParams params, final Handler handler) {
        // Tagged AppConfig.ORDER_LIST; the handler receives a QueryOrderListModel, or null if the
        // body did not parse.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_LIST, params, new RequestCallBack<String>() {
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
                        // A non-parsing list body still yields what=0 with a null model, not
                        // what=-1, so an empty screen and a broken reply look alike unless the
                        // handler checks for null.
                        queryOrderListResult = JSON.parseObject(responseInfo.result, QueryOrderListModel.class);
                    } catch (Exception e) {
                        queryOrderListResult = null;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryOrderListResult);
                    bundle.putString("querytype", AppConfig.ORDER_LIST);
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
     * get map_follow latlng post  地图定位
     *
     * @param params
     * @param handler
     */
    public void postMapFollow(RequestParams params, final Handler handler) {
        // Posts to the same AppConfig.MAP_FOLLOW endpoint as postOrderMapFollow. The two differ
        // only in which field stores the model, and both tag replies with the same "querytype", so
        // a handler serving both cannot tell which call a reply answers.
        BaseHttpDao.getInstance().clientPost(AppConfig.MAP_FOLLOW, params, new RequestCallBack<String>() {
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
                        queryMapFollowResult = JSON.parseObject(responseInfo.result, QueryMapFollowModel.class);
                    } catch (Exception e) {
                        queryMapFollowResult = null;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryMapFollowResult);
                    // The tag is AppConfig.MAP_FOLLOW, identical to postOrderMapFollow's.
                    bundle.putString("querytype", AppConfig.MAP_FOLLOW);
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
     * get order detail post 订单详情
     *
     * @param params
     * @param handler
     */
    public void postOrderDetail(RequestParams params, final Handler handler) {
        // Same flow as the other order methods, with two differences below: the parsed model is
        // kept in a local variable, and a parse failure is logged.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_DETAIL, params, new RequestCallBack<String>() {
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

                // This local shadows the field of the same name, so the detail reply is not stored
                // on the instance and reaches the caller only through the Bundle.
                QueryOrderModel queryOrderResult = null;
                if (responseInfo.statusCode == 200) {
                    //请求成功
                    try {
                        queryOrderResult = JSON.parseObject(responseInfo.result, QueryOrderModel.class);

                    } catch (Exception e) {
                        // Unlike the other order methods, a parse failure is printed and logged
                        // under TAG. The local stays null and the Message still goes out as
                        // what=0.
                        e.printStackTrace();
                        LogUtils.e(TAG,"orderCtrler");
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryOrderResult);
                    bundle.putString("querytype", AppConfig.ORDER_DETAIL);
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
     * get order price post 订单改价
     *
     * @param params
     * @param handler
     */
    public void postOrderPriceModify(RequestParams params, final Handler handler) {
        // Price change: parsed as QueryBaseBlankModel into queryBaseResult and tagged
        // AppConfig.ORDER_MODIFY_PRICE.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_MODIFY_PRICE, params, new RequestCallBack<String>() {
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
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
                    } catch (Exception e) {
                        queryBaseResult = null;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryBaseResult);
                    bundle.putString("querytype", AppConfig.ORDER_MODIFY_PRICE);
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
     * get order again post 再次下单
     *
     * @param params
     * @param handler
     */
    public void postOrderAgain(RequestParams params, final Handler handler) {
        // Order again: parsed as QueryBaseBlankModel into queryBaseResult and tagged
        // AppConfig.ORDER_AGAIN.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_AGAIN, params, new RequestCallBack<String>() {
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
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
                    } catch (Exception e) {
                        queryBaseResult = null;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryBaseResult);
                    bundle.putString("querytype", AppConfig.ORDER_AGAIN);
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
     * get order cancel post 取消订单
     *
     * @param params
     * @param handler
     */
    public void postOrderCancel(RequestParams params, final Handler handler) {
        // Cancel: parsed as QueryBaseBlankModel into queryBaseResult and tagged
        // AppConfig.ORDER_CANCEL.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_CANCEL, params, new RequestCallBack<String>() {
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
                        // Cancel replies share queryBaseResult with reassign, price-change and
                        // order-again replies, so the field shows whichever of those four arrived
                        // last.
                        queryBaseResult = JSON.parseObject(responseInfo.result, QueryBaseBlankModel.class);
                    } catch (Exception e) {
                        queryBaseResult = null;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryBaseResult);
                    bundle.putString("querytype", AppConfig.ORDER_CANCEL);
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
     * get order MapFollow post 地图实时定位
     *
     * @param params
     * @param handler
     */
    public void postOrderMapFollow(RequestParams params, final Handler handler) {
        // Same endpoint and tag as postMapFollow, but the model is stored in queryMapFollowModel
        // rather than queryMapFollowResult.
        BaseHttpDao.getInstance().clientPost(AppConfig.MAP_FOLLOW, params, new RequestCallBack<String>() {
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
                        // On a parse failure queryMapFollowModel becomes null and the handler gets
                        // what=0 with a null model.
                        queryMapFollowModel = JSON.parseObject(responseInfo.result, QueryMapFollowModel.class);
                    } catch (Exception e) {
                        queryMapFollowModel = null;
                    }
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", queryMapFollowModel);
                    bundle.putString("querytype", AppConfig.MAP_FOLLOW);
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
