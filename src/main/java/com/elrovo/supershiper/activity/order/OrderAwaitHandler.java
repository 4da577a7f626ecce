/*
 * Handles the network replies for the await-orders screen. Every message first hides the loading
 * indicator and at the end completes the pull-to-refresh. what -1 is a network failure: it steps
 * the page back and shows the no-network empty state. what 0 carries a bundle whose "keyflag"
 * picks either an order-list page or a user-detail reply. The order list shares page, pageSize,
 * listView and the adapter with the activity, and this handler rolls page back whenever a request
 * fails.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.MessageEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

class OrderAwaitHandler extends Handler {
    final OrderAwaitActivity activity;

    OrderAwaitHandler(OrderAwaitActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            default:
                break;
            case -1:
                // Steps the page counter back so the next load-more asks for the same page again;
                // the page is never lowered below 1.
                if (activity.page > 1) {
                    activity.page--;
                }
                activity.setEmptyText(activity.getResources().getString(
                        R.string.track_no_wifi_await));
                activity.setEmptyIcon(R.drawable.order_pic_wifi);
                activity.setOkVisibility(View.GONE);
                break;
            case 0:
                Bundle bundle = msg.getData();
                String keyFlag = bundle.getString("keyflag");
                if ("orderlist".equals(keyFlag)) {
                    ResultBean resultBean = (ResultBean) bundle
                            .getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        ResultListBean ret = JSON.parseObject(
                                resultBean.getResult(),
                                ResultListBean.class);
                        List<OrderBean> list = JSON.parseArray(
                                ret.getList(), OrderBean.class);
                        // A page shorter than pageSize means there are no more pages, so load-more
                        // is ended. With pageSize 10, a reply of 7 orders ends it and a reply of
                        // 10 keeps it open. A null list also keeps it open.
                        if ((list != null) && (list.size() < activity.pageSize)) {
                            activity.listView
                                    .end(true);
                        } else {
                            activity.listView
                                    .end(false);
                        }
                        // Page 1 replaces the adapter content and later pages append to it. An
                        // empty first page shows the no-order empty state with its button and
                        // allows only pull-from-start, since there is nothing more to load.
                        if (activity.page == 1) {
                            activity.awaitOrderAdapter.replaceOrders(list);
                            if ((list != null) && (list.size() != 0)) {
                                activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                activity.setEmptyText(activity
                                        .getResources().getString(
                                                R.string.no_order));
                                activity.setOkVisibility(View.VISIBLE);
                                activity.setEmptyIcon(R.drawable.order_pic_order);
                                activity.listView
                                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            activity.awaitOrderAdapter.appendOrders(list);
                        }
                        activity.listView.onRefreshComplete();
                    } else {
                        // A failed reply rolls the page back, as a network failure does.
                        if (activity.page > 1) {
                            activity.page--;
                        }
                        // Fail code "1001" clears the stored token, opens login and exits the
                        // app's activity stack; any other failure shows the server's message.
                        if ("1001".equals(resultBean.getFailCode())) {
                            PrefsUtils.putString("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(
                                    activity.context);
                        } else {
                            activity.showMessageDialog(resultBean
                                    .getFailMessage());
                        }
                    }
                } else {
                    if ("userdetail".equals(keyFlag)) {
                        ResultBean resultBean = (ResultBean) bundle
                                .getSerializable("resultbean");
                        if ("success".equals(resultBean.getStatus())) {
                            String result = resultBean.getResult();
                            // The raw user JSON is stored before it is parsed, so it is kept even
                            // when parsing throws.
                            PrefsUtils.putString("userjson", result);
                            try {
                                activity.userBean = JSON
                                        .parseObject(result, UserBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Builds a message of type "1" carrying the track count and the
                            // waiting count, with null turned into empty strings, and posts it on
                            // the event bus.
                            MessageBean bean = new MessageBean();
                            bean.setMessageType("1");
                            bean.setTrackCount(TextUtils2
                                    .nullToEmpty(activity.userBean
                                            .getTrackCount()));
                            bean.setWaitTransactionCount(TextUtils2
                                    .nullToEmpty(activity.userBean
                                            .getWaitTransactionCount()));

                            EventBusHelper.post(new MessageEvent(bean));

                        } else {
                            if (TextUtils2.nullToEmpty(resultBean.getFailCode()).equals("1001")) {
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
                }
                break;
        }
        // This runs after every branch, so the refresh spinner also stops on failures and on
        // unknown message codes.
        activity.listView.onRefreshComplete();
    }
}
