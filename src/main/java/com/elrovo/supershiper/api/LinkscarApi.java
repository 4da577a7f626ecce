/*
 * Starts driver and driver-link requests over HTTP: every method sends its RequestParams as a JSON
 * post through ApiClient to a fixed endpoint and attaches a new callback bound to the caller's
 * Handler. The result reaches that Handler only as a Message from the callback: what = 0 with the
 * parsed model, or what = -1 on error.
 */
package com.elrovo.supershiper.api;

import android.os.Handler;

import com.elrovo.supershiper.api2.ApiClient;
import com.lidroid.xutils.http.RequestParams;

public class LinkscarApi {

    private static LinkscarApi instance = null;

    /**
     * Creates one shared instance lazily; synchronized stops two threads from both seeing null and
     * each creating an instance.
     */
    public static synchronized LinkscarApi getInstance() {
        if (instance == null) {
            instance = new LinkscarApi();
        }
        return instance;
    }

    public LinkscarApi() {
    }

    /**
     * 按手机号搜索司机
     */
    public void queryLinkscarMobile(RequestParams params, Handler handler) {
        // A fresh callback is made per call, so concurrent requests can report to different
        // handlers.
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/linkscar/mobile", params, new LinkscarMobileCallback(this, handler));
    }

    /**
     * 新增司机信息
     */
    public void addLinkscar(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/linkscar/add", params, new LinkscarAddCallback(this, handler));
    }

    /**
     * 获取关联车辆的司机列表接口
     */
    public void queryLinkscarList(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/linkscar/list", params, new LinkscarListCallback(this, handler));
    }

    /**
     * 查询联系人司机列表
     */
    public void queryDriverContacts(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/driver/contact/list", params, new DriverContactListCallback(this, handler));
    }

    /**
     * 查询司机信息
     */
    public void queryDriverInfo(RequestParams params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/driver/info", params, new DriverInfoCallback(this, handler));
    }
}
