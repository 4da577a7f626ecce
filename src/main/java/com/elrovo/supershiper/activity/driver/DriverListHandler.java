/*
 * Handles driver-list responses for MyDriverActivity by paging results into driverAdapter and
 * setting the pull-to-refresh list state. Only what 0 messages whose "querytype" equals the
 * driver-list endpoint constant are acted on, using the QueryDriverListModel stored under
 * "querydetail". Page 1 replaces the adapter's drivers and sets the empty text, icon and pull
 * mode; later pages are appended. A network failure (-1) moves page back by one and shows the
 * no-wifi empty state.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.querybean.QueryDriverListModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

class DriverListHandler extends Handler
{
    final MyDriverActivity activity;

    DriverListHandler(MyDriverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // hideLoading runs for every message before the bundle is read.
        activity.hideLoading();
        Bundle bundle = message.getData();
        switch(message.what)
        {
        case 0:
            String queryType = (String)bundle.get("querytype");
            // A null querytype returns early, so the final onRefreshComplete at the end of the
            // method is skipped for that message.
            if(queryType != null)
            {
                if("http://api.service.example:86/v011/linkscar/list".equals(queryType))
                {
                    QueryDriverListModel model = (QueryDriverListModel)bundle.getSerializable("querydetail");
                    // A null model, or a querytype for another endpoint, leaves the list unchanged
                    // but still reaches the final onRefreshComplete.
                    if(model != null)
                        if("success".equals(model.getStatus()))
                        {
                            List<DriverBean> list = model.getResult().getList();
                            // A page shorter than pageSize marks the end of the data. With
                            // pageSize 20, a page of 12 items calls end(true) and a page of 20
                            // calls end(false). A null list also calls end(false).
                            if(list != null && list.size() < activity.pageSize)
                            {
                                activity.listView.end(true);
                            } else
                            {
                                activity.listView.end(false);
                            }
                            // Page 1 is a fresh load, so the adapter's contents are replaced
                            // rather than extended.
                            if(activity.page == 1)
                            {
                                activity.driverAdapter.setDrivers(list);
                                if(list == null || list.size() == 0)
                                {
                                    // A truckLengthId other than "0" means a filter is active, so
                                    // the empty text differs from the no-trucks case.
                                    if(!"0".equals(activity.truckLengthId))
                                    {
                                        LogUtils.d("MyDriverActivity", "no truck filter");
                                        activity.setEmptyText(activity.getResources().getString(R.string.no_truck_filter));
                                        activity.setEmptyIcon(R.drawable.order_pic_truck);
                                    } else
                                    {
                                        LogUtils.d("MyDriverActivity", "no truck");
                                        activity.setEmptyText(activity.getResources().getString(R.string.no_truck));
                                        activity.setEmptyIcon(R.drawable.order_pic_truck);
                                    }
                                    // With no items only pull-from-start is allowed, so the user
                                    // can refresh but not load more. BOTH allows both gestures.
                                    activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else
                                {
                                    activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else
                            {
                                activity.driverAdapter.addDrivers(list);
                            }
                            // onRefreshComplete is called here and again at the end of the method.
                            activity.listView.onRefreshComplete();
                        } else
                        if(TextUtils2.nullToEmpty(model.getFailCode()).equals("1001"))
                        {
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else
                        {
                            activity.showMessageDialog(model.getFailMessage());
                        }
                }
            } else
            {
                return;
            }
            break;
        case -1:
            // page steps back by one only when it is above 1. For example, a failure while page is
            // 3 leaves it at 2, while page 1 stays 1.
            if(activity.page > 1)
            {
                activity.page--;
            }
            // The no-wifi text and icon are set on every network failure, even when the list
            // already shows drivers.
            activity.setEmptyText(activity.getResources().getString(R.string.no_wifi));
            activity.setEmptyIcon(R.drawable.order_pic_wifi);
            break;
        }
        activity.listView.onRefreshComplete();
    }
}
