/*
 * Handles the network replies for the order detail screen. what 0 carries a bundle whose "keyflag"
 * picks one of three replies. The order detail reply is parsed into the activity's orderBean and
 * shown. A price change or a cancellation, on success, shows a toast, posts a FreshEvent on the
 * event bus and closes the screen. what -1 shows the network tip dialog, and any other code only
 * hides the loading indicator.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OrderDetailHandler extends Handler {
    final OrderDetailActivity activity;

    OrderDetailHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The loader is hidden before the switch, so this happens even for unknown codes that
        // return at once.
        activity.hideLoading();
        switch (msg.what) {
            default:
                return;
            case 0:
                Bundle bundle = msg.getData();
                String keyFlag = bundle.getString("keyflag");
                if ("orderdetail".equals(keyFlag)) {
                    ResultBean resultBean = (ResultBean) bundle
                            .getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        String result = resultBean.getResult();
                        // The parsed order is kept in the activity's orderBean as well as being
                        // shown.
                        activity.orderBean = JSON.parseObject(
                                result, OrderBean.class);
                        activity.showOrderDetail(activity.orderBean);
                    } else {
                        // Fail code "1001", with null treated as empty, clears the stored token,
                        // starts login and exits the app's activity stack; any other failure shows
                        // the server's message.
                        if ("1001".equals(TextUtils2
                                .nullToEmpty(resultBean.getFailCode()))) {
                            PrefsUtils.putString("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(
                                    activity.context);
                        } else {
                            activity.showMessageDialog(resultBean
                                    .getFailMessage());
                        }
                    }
                } else if ("ordermodifyprice".equals(keyFlag)) {
                    ResultBean resultBean = (ResultBean) bundle
                            .getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        activity.showToast("价格修改成功");
                        // Posting FreshEvent lets event-bus subscribers know that the order
                        // changed; the screen then closes itself.
                        EventBusHelper.post(new FreshEvent());
                        activity.finish();
                    } else {
                        if ("1001".equals(TextUtils2
                                .nullToEmpty(resultBean.getFailCode()))) {
                            PrefsUtils.putString("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(
                                    activity.context);
                        } else {
                            activity.showMessageDialog(resultBean
                                    .getFailMessage());
                        }
                    }
                } else if ("ordercancel".equals(keyFlag)) {
                    ResultBean resultBean = (ResultBean) bundle
                            .getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        activity.showToast("订单取消成功");
                        EventBusHelper.post(new FreshEvent());
                        activity.finish();
                    } else {
                        if ("1001".equals(TextUtils2
                                .nullToEmpty(resultBean.getFailCode()))) {
                            PrefsUtils.putString("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(
                                    activity.context);
                        } else {
                            activity.showMessageDialog(resultBean
                                    .getFailMessage());
                        }
                    }
                }
                // A keyflag that matches none of the three does nothing beyond hiding the loader.
                break;
            case -1:
                activity.showMessageDialog(activity.getResources().getString(
                        R.string.networktip));
                break;
        }
    }
}
