/*
 * Sends nine kinds of server requests through BaseHttpDao: feedback, banners, province and area
 * lists, order areas, the common-address list, keyword address search, and adding, modifying and
 * deleting a common address. Each outcome goes back to the caller's Handler as a Message. Each
 * public method passes its AppConfig endpoint and RequestParams to clientPost, or to clientGet for
 * banners, with an anonymous RequestCallBack. On HTTP 200 that callback parses the body with
 * fastjson into a model and stores it in a field of this object. It then sends what=0 with the
 * model under "querydetail" and the endpoint under "querytype". Parse errors, other status codes
 * and transport failures send what=-1 instead. Callers normally share one object via getInstance,
 * so the result fields hold the most recent successful reply of each kind.
 */
package com.elrovo.supershiper.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryAdddressAddModel;
import com.elrovo.supershiper.bean.querybean.QueryAddressListModel;
import com.elrovo.supershiper.bean.querybean.QueryAreaListModel;
import com.elrovo.supershiper.bean.querybean.QueryBannerListModel;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryKeywordsListModel;
import com.elrovo.supershiper.dao.BaseHttpDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 公共操作类
 *
 */
public class CommonCtrler {
    /**
     * Created lazily by getInstance and kept for the life of the process, so every caller of
     * getInstance shares the same result fields below.
     */
    private static CommonCtrler instance;
    //反馈
    QueryBaseBlankModel queryBaseResult = null;//请求详细的结果
    //广告信息
    QueryBannerListModel queryBannerListResult = null;
    //省份城市地区
    QueryAreaListModel queryAreaListResult = null;
    //常用地址列表
    QueryAddressListModel queryAddressListResult = null;
    //根据keywords搜索有关联的地址
    QueryKeywordsListModel queryKeywordsListResult = null;
    //添加常用地址
    QueryAdddressAddModel queryAddressAddResult = null;
    //修改常用地址的结果
    QueryBaseBlankModel queryBaseBlankResult = null;

    /**
     * Public, so code may build a separate object whose result fields are independent of the one
     * returned by getInstance.
     */
    public CommonCtrler() {
        //构造函数
    }

    /**
     * The synchronized keyword makes the null check and the creation one step, so two threads
     * calling this at the same time still end up with a single object.
     */
    public static synchronized CommonCtrler getInstance() {
        if (instance == null) {
            instance = new CommonCtrler();
        }
        return instance;
    }

    //反馈
    public void postFeedBack(RequestParams params, final Handler handler) {
        // Returns as soon as the request is handed to BaseHttpDao. The outcome arrives later
        // through handler, which must be final because the anonymous callback captures it. A null
        // handler would throw from sendMessage in onSuccess, which has no guard.
        BaseHttpDao.getInstance().clientPost(AppConfig.FEED_BACK, params,
                new RequestCallBack<String>() {
                    // This override and onLoading below only call the base class, so neither start
                    // nor upload progress is reported to the handler.
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Takes a recycled Message from Android's global pool. Exactly one message
                        // is sent for each outcome of this request.
                        Message msg = Message.obtain();
                        // Only exactly 200 counts as success. A 201 or 204 reply, for example,
                        // falls to the else branch and is reported as what=-1 with no data.
                        if (responseInfo.statusCode == 200) {
                            try {
                                // Any exception from fastjson, such as malformed JSON or a type
                                // mismatch against QueryBaseBlankModel, is turned into a what=-1
                                // message and is not rethrown.
                                queryBaseResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryBaseBlankModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                handler.sendMessage(msg);
                                // This return is required. Without it the code would fall through
                                // to the final sendMessage and queue the same Message a second
                                // time, which Android rejects because the message is already in
                                // use.
                                return;
                            }
                            msg.what = 0;
                            // For a parsed reply the handler receives what=0,
                            // getData().getSerializable("querydetail") returning the model, and
                            // getString("querytype") returning AppConfig.FEED_BACK. That lets one
                            // handler serve several request kinds.
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail", queryBaseResult);
                            data.putString("querytype", AppConfig.FEED_BACK);
                            msg.setData(data);
                        } else {
                            // No Bundle is attached on this path, so the handler sees what=-1 with
                            // an empty data bundle and cannot tell from the message which request
                            // failed.
                            msg.what = -1;
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //获取广告信息get方式
    public void getBanner(RequestParams params, final Handler handler) {
        // The one method here that uses GET. It otherwise follows the same reply protocol as
        // postFeedBack, with querytype set to AppConfig.BANNER on success.
        BaseHttpDao.getInstance().clientGet(AppConfig.BANNER, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                // On a successful parse the banner model replaces whatever the
                                // previous getBanner call stored.
                                queryBannerListResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryBannerListModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail",
                                    queryBannerListResult);
                            // Only the success path carries querytype. Every what=-1 message from
                            // this request is untagged.
                            data.putString("querytype", AppConfig.BANNER);
                            msg.setData(data);
                        } else {
                            msg.what = -1;
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //省份城市地区地址列表post方式
    public void postProvinceArea(RequestParams params, final Handler handler) {
        // Posts to AppConfig.ADDRESS_LIST but parses the body as QueryAreaListModel. The success
        // message is tagged ADDRESS_LIST, which is the value a handler must compare against.
        BaseHttpDao.getInstance().clientPost(AppConfig.ADDRESS_LIST, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                // A reply that is not valid QueryAreaListModel JSON yields what=-1
                                // and leaves queryAreaListResult at its previous value.
                                queryAreaListResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryAreaListModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail",
                                    queryAreaListResult);
                            data.putString("querytype", AppConfig.ADDRESS_LIST);
                            msg.setData(data);
                        } else {
                            msg.what = -1;
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //订单行政区域post方式
    public void postOrderAddressArea(RequestParams params,
                                     final Handler handler) {
        // Parses into the same queryBaseResult field as postFeedBack. Handlers therefore tell the
        // two replies apart by querytype, ORDER_ADDRESS_AREA here, not by the model class.
        BaseHttpDao.getInstance().clientPost(AppConfig.ORDER_ADDRESS_AREA,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                queryBaseResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryBaseBlankModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail", queryBaseResult);
                            data.putString("querytype",
                                    AppConfig.ORDER_ADDRESS_AREA);
                            msg.setData(data);
                        } else {
                            // The failure message is untagged, just as in postFeedBack, so it
                            // cannot be told apart from that method's failures by its data.
                            msg.what = -1;
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //常用地址列表post方式
    public void postAddressList(RequestParams params, final Handler handler) {
        // The first of two methods here, with postAddressDelete, that attach querytype to every
        // message, including all three what=-1 paths. A handler can then match failures to this
        // request.
        BaseHttpDao.getInstance().clientPost(AppConfig.COMMON_ADDRESS_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                queryAddressListResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryAddressListModel.class);
                            } catch (Exception e) {
                                // The failure message carries querytype but no querydetail, so
                                // getSerializable("querydetail") on it returns null.
                                msg.what = -1;
                                Bundle data = new Bundle();
                                data.putString("querytype",
                                        AppConfig.COMMON_ADDRESS_LIST);
                                msg.setData(data);
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            // This data Bundle is a different local from the one in the catch
                            // block above, because each is scoped to its own block.
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail",
                                    queryAddressListResult);
                            data.putString("querytype",
                                    AppConfig.COMMON_ADDRESS_LIST);
                            msg.setData(data);
                        } else {
                            msg.what = -1;
                            // A non-200 status is tagged with COMMON_ADDRESS_LIST just like the
                            // other failure paths of this method, and then sent by the shared
                            // sendMessage below.
                            Bundle data = new Bundle();
                            data.putString("querytype",
                                    AppConfig.COMMON_ADDRESS_LIST);
                            msg.setData(data);
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            // Transport failures are tagged here as well, which is the difference
                            // from most other onFailure handlers in this class.
                            Bundle data = new Bundle();
                            data.putString("querytype",
                                    AppConfig.COMMON_ADDRESS_LIST);
                            msg2.setData(data);
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //输入关键字搜索相关地址列表post方式
    public void postThinkAddressList(RequestParams params,
                                     final Handler handler) {
        // Posts keywords to ADDRESS_KEYWORDS_RELATIVE. Each call starts its own request, and
        // replies reach the handler in whatever order the server answers.
        BaseHttpDao.getInstance().clientPost(
                AppConfig.ADDRESS_KEYWORDS_RELATIVE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                // Stores the latest matching list, so an older reply arriving
                                // after a newer one overwrites the field with stale results.
                                queryKeywordsListResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryKeywordsListModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail",
                                    queryKeywordsListResult);
                            // Only the success path is tagged ADDRESS_KEYWORDS_RELATIVE. Failures
                            // arrive as bare what=-1.
                            data.putString("querytype",
                                    AppConfig.ADDRESS_KEYWORDS_RELATIVE);
                            msg.setData(data);
                        } else {
                            msg.what = -1;
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //添加常用地址post方式
    public void postAddressAdd(RequestParams params, final Handler handler) {
        // Adds a common address. The reply model is QueryAdddressAddModel, a different type from
        // the one used by modify and delete.
        BaseHttpDao.getInstance().clientPost(AppConfig.COMMON_ADDRESS_ADD,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                // A parse failure sends an untagged what=-1 and leaves the
                                // previously added-address result in place.
                                queryAddressAddResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryAdddressAddModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail",
                                    queryAddressAddResult);
                            // A handler shared with other requests should check this tag before
                            // casting querydetail to QueryAdddressAddModel.
                            data.putString("querytype",
                                    AppConfig.COMMON_ADDRESS_ADD);
                            msg.setData(data);
                        } else {
                            msg.what = -1;
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //修改常用地址post方式
    public void postAddressModify(RequestParams params, final Handler handler) {
        // Modifies a common address. The parsed result goes into queryBaseBlankResult, the same
        // field postAddressDelete writes.
        BaseHttpDao.getInstance().clientPost(AppConfig.COMMON_ADDRESS_MODIFY,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                // The model type matches postFeedBack's, but it is stored in the
                                // separate queryBaseBlankResult field, not queryBaseResult.
                                queryBaseBlankResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryBaseBlankModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail",
                                    queryBaseBlankResult);
                            data.putString("querytype",
                                    AppConfig.COMMON_ADDRESS_MODIFY);
                            msg.setData(data);
                        } else {
                            // The failure message is untagged, unlike in postAddressDelete, whose
                            // failures carry querytype.
                            msg.what = -1;
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //删除常用地址post方式
    public void postAddressDelete(RequestParams params, final Handler handler) {
        // Deletes a common address. Like postAddressList, every message it sends, success or
        // failure, carries querytype DELETE_COMMON_ADDRESS.
        BaseHttpDao.getInstance().clientPost(AppConfig.DELETE_COMMON_ADDRESS,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Message msg = Message.obtain();
                        if (responseInfo.statusCode == 200) {
                            try {
                                queryBaseBlankResult = JSON.parseObject(
                                        responseInfo.result,
                                        QueryBaseBlankModel.class);
                            } catch (Exception e) {
                                msg.what = -1;
                                // The parse failure is tagged, and the method then returns before
                                // the shared send below so the same Message is not queued twice.
                                Bundle data = new Bundle();
                                data.putString("querytype",
                                        AppConfig.DELETE_COMMON_ADDRESS);
                                msg.setData(data);
                                handler.sendMessage(msg);
                                return;
                            }
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putSerializable("querydetail",
                                    queryBaseBlankResult);
                            data.putString("querytype",
                                    AppConfig.DELETE_COMMON_ADDRESS);
                            msg.setData(data);
                        } else {
                            msg.what = -1;
                            // A non-200 status is tagged but carries no model, so querydetail
                            // reads as null.
                            Bundle data = new Bundle();
                            data.putString("querytype",
                                    AppConfig.DELETE_COMMON_ADDRESS);
                            msg.setData(data);
                        }
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        try {
                            Message msg2 = Message.obtain();
                            msg2.what = -1;
                            // Transport failure is tagged as well, so a handler can react to a
                            // failed delete specifically.
                            Bundle data = new Bundle();
                            data.putString("querytype",
                                    AppConfig.DELETE_COMMON_ADDRESS);
                            msg2.setData(data);
                            handler.sendMessage(msg2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }
}
