/*
 * Handles network results for TruckTransportingActivity, keyed by the "keyflag" bundle string. An
 * "orderlist" success pages OrderBean items into the adapter, replacing them on page 1 and
 * appending on later pages, and sets the end-of-data flag, empty state and pull mode. A
 * "userdetail" success saves the raw user JSON in prefs, parses it into activity.user and posts a
 * MessageEvent carrying the track and waiting-transaction counts. Fail code 1001 on either one
 * clears the token, opens login and exits the app; other failures show the fail message. A -1
 * message moves page back by one and shows the no-wifi empty state.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

class TransportingHandler extends Handler
{
    final TruckTransportingActivity activity;

    TransportingHandler(TruckTransportingActivity trucktransportingactivity)
    {
        activity = trucktransportingactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // hideLoading runs first for every message, whatever its what value.
        activity.hideLoading();
        switch(message.what)
        {
        case 0:
            Bundle bundle = message.getData();
            String s = bundle.getString("keyflag");
            if("orderlist".equals(s))
            {
                ResultBean resultbean1 = (ResultBean)bundle.getSerializable("resultbean");
                if("success".equals(resultbean1.getStatus()))
                {
                    // The result is parsed twice: first into a ResultListBean, then its getList
                    // value is parsed as an array of OrderBean.
                    List list = JSON.parseArray(JSON.parseObject(resultbean1.getResult(), ResultListBean.class).getList(), OrderBean.class);
                    // Fewer items than pageSize marks the last page. With pageSize 10, a page of 4
                    // items calls end(true), while a null list calls end(false).
                    if(list != null && list.size() < activity.pageSize)
                    {
                        activity.listView.end(true);
                    } else
                    {
                        activity.listView.end(false);
                    }
                    if(activity.page == 1)
                    {
                        // Page 1 replaces all orders. An empty result shows the no-orders text and
                        // allows only pull from start, so loading more is turned off.
                        activity.adapter.replaceOrders(list);
                        if(list == null || list.size() == 0)
                        {
                            activity.setEmptyText(activity.getResources().getString(R.string.no_order_transport));
                            activity.setEmptyIcon(R.drawable.order_pic_truck);
                            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else
                        {
                            activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    } else
                    {
                        // Later pages are added after the orders the adapter already holds.
                        activity.adapter.appendOrders(list);
                    }
                    // onRefreshComplete is called again at the end of the method for every
                    // message.
                    activity.listView.onRefreshComplete();
                } else
                if("1001".equals(TextUtils2.nullToEmpty(resultbean1.getFailCode())))
                {
                    PrefsUtils.putString2("token", "");
                    LoginActivity.start(activity.context);
                    ActivityStack.getInstance().exitApp(activity.context);
                } else
                {
                    activity.showMessageDialog(resultbean1.getFailMessage());
                }
            } else
            if("userdetail".equals(s))
            {
                ResultBean resultbean = (ResultBean)bundle.getSerializable("resultbean");
                if("success".equals(resultbean.getStatus()))
                {
                    String s1 = resultbean.getResult();
                    // The raw JSON is saved before it is parsed, so prefs keep it even when
                    // parsing fails.
                    PrefsUtils.putString2("userjson", s1);
                    // A parse failure is only printed. activity.user then keeps its earlier value,
                    // and the counts below are read from it.
                    try
                    {
                        activity.user = JSON.parseObject(s1, UserBean.class);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    // Message type "1" carries the two counts, and both pass through nullToEmpty
                    // before they are set.
                    MessageBean messagebean = new MessageBean();
                    messagebean.setMessageType("1");
                    messagebean.setTrackCount(TextUtils2.nullToEmpty(activity.user.getTrackCount()));
                    messagebean.setWaitTransactionCount(TextUtils2.nullToEmpty(activity.user.getWaitTransactionCount()));
                    EventBusHelper.post(new MessageEvent(messagebean));
                } else
                if(TextUtils2.nullToEmpty(resultbean.getFailCode()).equals("1001"))
                {
                    PrefsUtils.putString2("token", "");
                    LoginActivity.start(activity.context);
                    ActivityStack.getInstance().exitApp(activity.context);
                } else
                {
                    activity.showMessageDialog(resultbean.getFailMessage());
                }
            }
            break;

        case -1:
            // page steps back by one only when it is above 1, so page 3 becomes 2 after a failure
            // and page 1 stays 1.
            if(activity.page > 1)
            {
                activity.page--;
            }
            // The no-wifi empty state is set on every network failure, whichever request failed.
            activity.setEmptyText(activity.getResources().getString(R.string.no_wifi));
            activity.setEmptyIcon(R.drawable.order_pic_wifi);
            break;
        }
        activity.listView.onRefreshComplete();
    }
}
