/*
 * Handles the reply to an address change request from AddressUpdateActivity. The what code picks a
 * fixed error dialog for -2 or -1. For 0, the Bundle's querytype must match the change request,
 * and the serialized QueryBaseBlankModel decides the outcome. Success shows a toast, posts
 * UpdateAddressEvent (which makes OrderAddressMainActivity reload from page 1), and finishes the
 * page. Fail code "1001" clears the stored token, opens login and exits the activity stack; any
 * other failure shows the server's fail message.
 */
package com.elrovo.supershiper.activity.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.UpdateAddressEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * <p/>
 * 类别描述: 地址更新 - 修改地址请求结果处理
 */
class AddressUpdateHandler extends Handler {
    final AddressUpdateActivity activity;

    AddressUpdateHandler(AddressUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden first, so that every reply, including ones ignored below, ends the loading state.
        this.activity.hideLoading();
        Bundle data = msg.getData();
        switch(msg.what) {
            case -2:
                this.activity.showMessageDialog("亲，服务返回错误");
                break;
            case -1:
                this.activity.showMessageDialog(this.activity.getResources().getString(R.string.networktip));
                break;
            case 0:
                String queryType = (String)data.get("querytype");
                if(queryType != null) {
                    if("http://api.freight.example:86/v011/address/change".equals(queryType)) {
                        QueryBaseBlankModel result = (QueryBaseBlankModel)data.getSerializable("querydetail");
                        // A missing result model leaves the page open with no message.
                        if(result != null) {
                            if("success".equals(result.getStatus())) {
                                this.activity.showToast("修改成功");
                                EventBusHelper.post(new UpdateAddressEvent());
                                this.activity.finish();
                            } else if("1001".equals(TextUtils2.nullToEmpty(result.getFailCode()))) {
                                PrefsUtils.putString2("token", "");
                                LoginActivity.start(this.activity.context);
                                ActivityStack.getInstance().exitApp(this.activity.context);
                            } else {
                                this.activity.showMessageDialog(result.getFailMessage());
                            }
                        }
                    }
                }
        }
    }
}
