/*
 * Handles the network replies for the order-generation screen. It sends each what 0 message to a
 * branch by the "querytype" string stored in its bundle. An order info reply stores the order,
 * shows it and at once starts the driver info query with this same handler, so the two replies
 * arrive one after the other. The other branches handle a cancellation, show driver info, or, for
 * the fourth request type, open TrackActivity and close every other activity except TrackActivity
 * and SuperMainActivity. A network failure and a failed fourth request both re-enable the submit
 * button.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.api.LinkscarApi;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryDriverModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.http.RequestParams;

class OrderGenerateHandler extends Handler {
    final OrderGenerateActivity activity;

    OrderGenerateHandler(OrderGenerateActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The loader is hidden first for every message; the order info branch shows it again when
        // it chains the driver query.
        activity.hideLoading();
        Bundle bundle = msg.getData();
        switch (msg.what) {
            default:
                return;
            case -1:
                // Restores the green background and makes the button clickable again, so the user
                // can resubmit after a network failure.
                activity.submitButton
                        .setBackgroundResource(R.drawable.btn_green_selector);
                activity.submitButton.setClickable(true);
                activity.showMessageDialog(activity.getResources().getString(
                        R.string.networktip));
                return;
            case 0:
                // A missing querytype key gives null, and then the whole dispatch is skipped.
                String type = (String) bundle.get("querytype");
                if (type != null) {
                    if ("http://api.freight.example:86/v011/order/cancle"
                            .equals(type)) {
                        QueryBaseBlankModel model = (QueryBaseBlankModel) bundle
                                .getSerializable("querydetail");
                        // A missing querydetail model is ignored and the screen stays as it was.
                        if (null != model) {
                            if ("success".equals(model
                                    .getStatus())) {
                                // On a successful cancel this screen shows a toast and closes
                                // without posting a refresh event.
                                activity.showToast("订单取消成功");
                                activity.finish();
                            } else if ("1001".equals(TextUtils2
                                    .nullToEmpty(model
                                            .getFailCode()))) {
                                PrefsUtils.putString("token", "");
                                LoginActivity.start(activity.context);
                                ActivityStack.getInstance().exitApp(
                                        activity.context);
                            } else {
                                activity.showMessageDialog(model
                                        .getFailMessage());
                            }
                        }
                    } else {
                        if ("http://api.service.example:86/v011/order/info"
                                .equals(type)) {
                            QueryOrderModel model = (QueryOrderModel) bundle
                                    .getSerializable("querydetail");
                            if (null != model) {
                                // In this branch a non-null result counts as success, while the
                                // other branches check for status "success".
                                if (model.getResult() != null) {
                                    activity.orderBean = model
                                            .getResult();
                                    activity.showOrderInfo(
                                            model.getResult()
                                                    .getOrderInfo());
                                    LogUtils.debug("OrderGenerateActivity",
                                            "not empty");
                                    LogUtils.debug("OrderGenerateActivity",
                                            "empty");
                                    // Each query gets a new request object filled from
                                    // buildDriverIdJson. Its response returns to this handler and
                                    // goes to the driver info branch.
                                    activity.requestParams = new RequestParams();
                                    LogUtils.debug("OrderGenerateActivity",
                                            "--postReq");
                                    activity.requestParams.setJsonBody(activity.buildDriverIdJson());
                                    // The loader hidden at the top is shown again here, so it
                                    // stays visible while the chained driver query runs.
                                    activity.showLoading();
                                    LinkscarApi.getInstance()
                                            .queryDriverInfo(

                                                    activity.requestParams,

                                                    activity.handler);
                                } else if ("1001".equals(TextUtils2
                                        .nullToEmpty(model
                                                .getFailCode()))) {
                                    PrefsUtils.putString("token", "");
                                    LoginActivity.start(activity.context);
                                    ActivityStack.getInstance().exitApp(
                                            activity.context);
                                } else {
                                    activity.showMessageDialog(model
                                            .getFailMessage());
                                }
                            }
                        } else {
                            if ("http://api.service.example:86/v011/driver/info"
                                    .equals(type)) {
                                QueryDriverModel model = (QueryDriverModel) bundle
                                        .getSerializable("querydetail");
                                if (model != null) {
                                    if ("success".equals(model
                                            .getStatus())) {
                                        // The driver model's result goes straight to the activity
                                        // for display; none of the handler's state changes.
                                        activity.showDriverInfo(
                                                model.getResult());
                                    } else if ("1001".equals(TextUtils2
                                            .nullToEmpty(model
                                                    .getFailCode()))) {
                                        PrefsUtils.putString("token", "");
                                        LoginActivity.start(activity.context);
                                        ActivityStack.getInstance().exitApp(
                                                activity.context);
                                    } else {
                                        activity.showMessageDialog(model
                                                .getFailMessage());
                                    }

                                }
                            } else {
                                if ("http://api.service.example:86/v011/order/driver"
                                        .equals(type)) {
                                    QueryBaseBlankModel model = (QueryBaseBlankModel) bundle
                                            .getSerializable("querydetail");
                                    if (model != null) {
                                        if ("success"
                                                .equals(model
                                                        .getStatus())) {
                                            // Passes the activity's orderBean, which the order
                                            // info branch sets, so TrackActivity gets whatever
                                            // order was last loaded there.
                                            TrackActivity.start(activity, activity.orderBean, false);
                                            activity.finish();
                                            // After this screen finishes, every other activity on
                                            // the stack except TrackActivity and SuperMainActivity
                                            // is closed.
                                            ActivityStack
                                                    .getInstance()
                                                    .finishAllExcept(
                                                            TrackActivity.class,
                                                            SuperMainActivity.class);
                                        } else if ("1001"
                                                .equals(TextUtils2
                                                        .nullToEmpty(model
                                                                .getFailCode()))) {
                                            PrefsUtils.putString("token", "");
                                            LoginActivity.start(activity.context);
                                            ActivityStack.getInstance().exitApp(
                                                    activity.context);
                                        } else {
                                            // A failure other than fail code 1001 re-enables the
                                            // submit button before the message is shown; the
                                            // cancel branch does not do this.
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
                        }
                    }
                }
                break;
        }
    }
}
