/*
 * Handles network replies for the order form on the main thread. Message what -1 is a network
 * failure and 0 is a reply; the Bundle carries the request URL as "querytype" and the parsed model
 * as "querydetail". A successful order creation hands an OrderBean to the next screen and finishes
 * the form. Login failures clear the token and restart login, and base-info replies are cached on
 * the activity.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.querybean.QueryCommonListModel;
import com.elrovo.supershiper.bean.querybean.QueryCreateOrderModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OrderMainHandler extends Handler {
    final OrderMainActivity activity;

    OrderMainHandler(OrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies that arrive after the activity is destroyed are dropped, so no dialog or
        // navigation is attempted on a dead screen.
        if (activity.destroyed) {
            return;
        }
        // Every reply, whether it succeeds or fails, ends the loading indicator that the request
        // started.
        activity.hideLoading();
        Bundle data = msg.getData();
        switch (msg.what) {
            // On a network failure the submit button is made clickable and green again so that the
            // user can retry, and a dialog shows the network tip.
            case -1:
                activity.submitButton.setBackgroundResource(R.drawable.btn_green_selector);
                activity.submitButton.setClickable(true);
                activity.showMessageDialog(activity.getResources().getString(
                        R.string.networktip));
                break;
            case 0:
                String key = msg.getData().getString("keyflag");
                String querytype = (String) data.get("querytype");

                if (!TextUtils2.isBlank(querytype)) {
                    // Order-creation reply: it is matched by comparing the request URL string.
                    if ("http://api.service.example:86/v011/order/creat"
                            .equals(querytype)) {
                        QueryCreateOrderModel model = (QueryCreateOrderModel) data
                                .getSerializable("querydetail");
                        if (model != null) {
                            OrderBean orderBean = new OrderBean();
                            // The status field is dereferenced directly, so a model without a
                            // status would throw here.
                            if (model.getStatus().equals(
                                    "success")) {

                                orderBean.setOrderId(model.getResult()
                                        .getOrderId());

                                // Orders placed for a chosen driver get type "2" and go to
                                // OrderWaitActivity with the driver attached; the others get type
                                // "1" and go to OrderSubmitActivity together with the server
                                // result.
                                if (activity.fromDriverOrder) {
                                    activity.showToast("熟车下单成功！");
                                    DriverBean driverBean = new DriverBean();
                                    driverBean.setDriverId(activity.orderCreateBean
                                            .getDriverId());
                                    orderBean.setDriverInfo(activity.driverBean);
                                    orderBean.setOrderType("2");
                                    orderBean
                                            .setOrderInfo(activity.orderInfo);
                                    OrderWaitActivity.start(activity.context,
                                            orderBean);

                                } else {
                                    activity.showToast("广播下单成功！");

                                    orderBean.setOrderType("1");
                                    orderBean
                                            .setOrderInfo(activity.orderInfo);
                                    OrderSubmitActivity.start(activity.context,
                                            orderBean, model.getResult());

                                }

                                // Clearing the form and setting skipSave before finish are needed
                                // so that the form is not kept as a draft after a successful
                                // submit.
                                activity.clearInformation();
                                activity.skipSave = true;
                                activity.finish();

                            } else if ("1001".equals(TextUtils2.nullToEmpty(model
                                    .getFailCode()))) {

                                // Fail code "1001" logs the user out: the stored token is blanked,
                                // the login screen is started and the app's activity stack is
                                // exited.
                                PrefsUtils.putString("token", "");
                                LoginActivity.start(activity.context);
                                ActivityStack.getInstance().exitApp(
                                        activity.context);
                            } else {
                                // Any other failure re-enables submit and shows the server's
                                // failure message.
                                activity.submitButton
                                        .setBackgroundResource(R.drawable.btn_green_selector);
                                activity.submitButton
                                        .setClickable(true);
                                activity.showMessageDialog(model
                                        .getFailMessage());
                            }

                        }

                    }

                }

                // This check sits outside the order-creation block, so it runs for every what 0
                // reply; it is false whenever querytype is null or holds another URL.
                if ("http://api.freight.example:86/v011/baseinfo/get"
                        .equals(querytype)) {
                    LogUtils.debug("OrderMainActivity", "返回的数据:version");
                    QueryCommonListModel commonListModel = (QueryCommonListModel) data
                            .getSerializable("querydetail");

                    if (commonListModel != null) {
                        if (commonListModel.getResult() != null) {
                            // Only a non-null result is cached; a null result shows the reply's
                            // failure message instead.
                            activity.cacheCommonList(commonListModel.getResult());
                        } else {
                            activity.showMessageDialog(commonListModel
                                    .getFailMessage());
                        }

                    }

                }

                break;

            default:
                break;
        }
    }
}
