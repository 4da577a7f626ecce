/*
 * Turns the outcome of an add-address request into effects on AddressAddActivity. The message's
 * what code picks a fixed error dialog for -2 or -1. For 0, the code reads the request type and
 * the serialized result model from the message Bundle. On success it builds an AddressModel from
 * the activity's current detail text and area lists, posts it on the event bus as a start or end
 * choice, and finishes the activity. Fail code "1001" instead clears the stored token and opens
 * login.
 */
package com.elrovo.supershiper.activity.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.AddAddressEvent;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;
import com.elrovo.supershiper.bean.querybean.QueryAdddressAddModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * <p/>
 * 类别描述: 地址添加 - 添加地址请求结果处理
 */
class AddressAddHandler extends Handler {
    /**
     * Activity whose loading indicator, dialogs, detail field, area lists and type flags this
     * handler reads and drives.
     */
    final AddressAddActivity activity;

    AddressAddHandler(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden before anything else, so that every outcome, including the ignored and
        // early-return ones, ends the loading state.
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

                // A success message without a request type is dropped with no dialog.
                if(queryType == null)
                    return;
                if(queryType.equals("http://api.freight.example:86/v011/address/add")) {
                    QueryAdddressAddModel result = (QueryAdddressAddModel)data.getSerializable("querydetail");
                    // A null result model leaves the page open and shows nothing.
                    if(result != null) {
                        if("success".equals(result.getStatus())) {
                            String addressId = result.getResult().getAddressId();
                            // The toast appears only when the page was opened with addrFrom true;
                            // the rest of the success path runs either way.
                            if(this.activity.addrFrom) {
                                this.activity.showToast("添加常用地址成功");
                            }

                            LogUtils.log("AddressAddActivity", "-->addressId:" + addressId);
                            // AddAddressEvent is posted before the choice event.
                            // OrderAddressMainActivity listens for it and either closes or reloads
                            // its list.
                            EventBusHelper.post(new AddAddressEvent());
                            AddressModel address = new AddressModel();
                            address.setAddressId(addressId);
                            // The detail text is read from the edit field when the reply arrives,
                            // so the posted model carries the field's current content.
                            address.setDetailAddress(this.activity.addressDetailEdit.getText().toString());
                            address.setAreaList(this.activity.areaList);
                            address.setAreaIdList(this.activity.areaIdList);
                            // Only "1" posts a start choice; any other addressType, including
                            // null, posts an EndAddressChooseEvent.
                            if("1".equals(this.activity.addressType)) {
                                EventBusHelper.post(new StartAddressChooseEvent(address));
                            } else {
                                EventBusHelper.post(new EndAddressChooseEvent(address));
                            }

                            this.activity.finish();
                        } else if("1001".equals(TextUtils2.nullToEmpty(result.getFailCode()))) {
                            // The token is cleared, login is started, and then the activity stack
                            // is exited, in that order.
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(this.activity.context);
                            ActivityStack.getInstance().exitApp(this.activity.context);
                        } else {
                            // Any other failure shows the server's fail message as it came back.
                            this.activity.showMessageDialog(result.getFailMessage());
                        }
                    }
                }
        }
    }
}
