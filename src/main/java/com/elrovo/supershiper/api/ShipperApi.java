/*
 * Issues shipper-side requests through ApiClient and routes each response to a caller-supplied
 * Handler. Every public request method builds its URL as rootUrl plus a path and passes a new
 * callback holding this instance and the Handler. Callbacks such as BannerCallback answer with a
 * Message. On success what is 0, with the model under querydetail and the same URL under
 * querytype; on failure what is -1. One Handler can therefore serve several requests by switching
 * on querytype. Only the banner request uses get; the others use postJson.
 */
package com.elrovo.supershiper.api;

import android.os.Handler;

import com.elrovo.supershiper.api2.ApiClient;
import com.lidroid.xutils.http.RequestParams;

public class ShipperApi {

    private static ShipperApi instance;

    /**
     * Ends with a slash, so paths such as v011/banner are appended without one. Callbacks read
     * this field too, so it and each callback's path must stay in step.
     */
    static final String rootUrl = "http://api.freight.example:86/";

    /**
     * 获取单例
     *
     * @return instance
     */
    public static synchronized ShipperApi getInstance() {
        // synchronized makes the null check and creation atomic, so concurrent first calls still
        // share one instance.
        if (null == instance) {
            instance = new ShipperApi();
        }
        return instance;
    }

    /**
     * 获取轮播图
     *
     * @param params      请求参数
     * @param callback    回调
     */
    public void getBanner(RequestParams params, Handler callback) {
        ApiClient.getInstance().get(rootUrl+"v011/banner",
                params, new BannerCallback(this, callback));

    }


    /**
     * 获取地址列表
     *
     * @param params      请求参数
     * @param callback    回调
     */
    public void getAddressList(RequestParams params, Handler callback) {
        ApiClient.getInstance().postJson(rootUrl+"v011/address/list",
                params, new AddressListCallback(this, callback));

    }

    public void addAddress(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/address/add",
                params, new AddressAddCallback(this, callback));

    }


    public void changeAddress(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/address/change", params,
                new AddressChangeCallback(this, callback));


    }


    public void removeAddress(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/address/remove", params,
                new AddressRemoveCallback(this, callback));

    }


    public void getBaseInfo(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/baseinfo/get",
                params, new BaseInfoCallback(this, callback));


    }

    public void getBaseInfoVersion(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/baseinfo/version",
                params, new VersionInfoCallback(this, callback));


    }




    public void getVersion(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/version",
                params, new AppVersionCallback(this, callback));


    }


    public void getGuideShipper(RequestParams params, Handler callback) {

        ApiClient.getInstance().postJson(rootUrl+"v011/guide/shipper",
                params, new GuideCallback(this, callback));


    }

}
