package com.elrovo.supershiper.api;

import android.os.Handler;

import com.elrovo.supershiper.api2.ApiClient;
import com.lidroid.xutils.d.a_2;

public class ShipperApi {

    private static ShipperApi instance = null;

    public static synchronized ShipperApi getInstance() {
        if (instance == null) {
            instance = new ShipperApi();
        }
        return instance;
    }

    public ShipperApi() {
    }

    /**
     * 获取基础信息
     */
    public void getBaseInfo(a_2 params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/baseinfo/get", params, new BaseInfoCallback(this, handler));
    }

    /**
     * 获取基础信息版本
     */
    public void getVersion(a_2 params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/baseinfo/version", params, new VersionInfoCallback(this, handler));
    }

    /**
     * 版本检测
     */
    public void getGuideShipper(a_2 params, Handler handler) {
        ApiClient.getInstance().postJson("http://api.service.example:86/v011/version", params, new AppVersionCallback(this, handler));
    }
}
