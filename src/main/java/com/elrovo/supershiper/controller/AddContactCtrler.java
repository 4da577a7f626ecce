/*
 * Issues contact-search, contact-add and contact-list POSTs through BaseHttpDao and turns each
 * reply into an Android Message for the caller's Handler. A success carries what 0 and a Bundle
 * with the parsed bean under querydetail and the endpoint under querytype; what -1 marks an HTTP
 * failure and -2 a parse or status failure. One shared instance keeps the last search result,
 * which later add replies reuse, so an add sent before any search reports a null querydetail.
 */
package com.elrovo.supershiper.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.BaseModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.dao.BaseHttpDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class AddContactCtrler {
    private static AddContactCtrler instance = null;
    private BaseModel addResult = null;
    /**
     * Lazily creates the single instance; synchronized so two threads calling first cannot each
     * build one.
     */
    public static synchronized AddContactCtrler getInstance() {
        if (instance == null) {
            instance = new AddContactCtrler();
        }
        return instance;
    }

    /**
     * Kept between calls; add replies also carry this last search result under querydetail.
     */
    private DriverBean queryResult = null;
    /**
     * Parses the body as a DriverBean without checking the HTTP status code, so any body that
     * parses reports success.
     */
    public void searchContactDriver(RequestParams params, final Handler handler) {
        BaseHttpDao.getInstance().clientPost(AppConfig.CONTACTSEARCH, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    queryResult = JSON.parseObject(responseInfo.result, DriverBean.class);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    // putSerializable takes a Serializable, so DriverBean must implement it;
                    // querytype lets one Handler serving several requests tell which endpoint
                    // replied.
                    bundle.putSerializable("querydetail", queryResult);
                    bundle.putString("querytype", AppConfig.CONTACTSEARCH);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception while parsing or sending lands here and is reported as what -2
                    // with no data.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = -2;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP-level failure: what -1 with no Bundle; the try only guards the
                // send, for example a null handler throwing NullPointerException.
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
     * Unlike the search, only status 200 is parsed; any other status reports -2.
     */
    public void addContactDriver(RequestParams params, final Handler handler) {
        BaseHttpDao.getInstance().clientPost(AppConfig.CONTACTADD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.statusCode == 200) {
                    try {
                        addResult = JSON.parseObject(responseInfo.result, BaseModel.class);
                        Message msg = Message.obtain();
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        // Sends the stored search result, not the add reply; if
                        // searchContactDriver has not parsed a reply yet this is null, which
                        // Bundle accepts.
                        bundle.putSerializable("querydetail", queryResult);
                        bundle.putString("querytype", AppConfig.CONTACTADD);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = -2;
                        handler.sendMessage(msg);
                    }
                } else {
                    // A non-200 status, e.g. 500, takes this branch and reports -2 just like a
                    // parse failure.
                    Message msg = Message.obtain();
                    msg.what = -2;
                    handler.sendMessage(msg);
                }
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
     * Converts the typed result to its string form and parses that into a ContactModel before
     * replying.
     */
    public void getContactList(RequestParams params, final Handler handler){
        BaseHttpDao.getInstance().clientPost(AppConfig.CONTACTLIST, params, new RequestCallBack<ContactModel>() {
            @Override
            public void onSuccess(ResponseInfo<ContactModel> responseInfo) {
                try {
                    ContactModel contactModel = JSON.parseObject(responseInfo.result.toString(), ContactModel.class);
                    // A fresh Message's what defaults to 0, so success here carries the same code
                    // as the other methods without setting it.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("querydetail", contactModel);
                    bundle.putString("querytype", AppConfig.CONTACTLIST);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // A null result makes toString throw, which also ends here and reports -2.
                    e.printStackTrace();
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = -2;
                    handler.sendMessage(msg);
                }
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
}
