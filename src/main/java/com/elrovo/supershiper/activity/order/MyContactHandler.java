/*
 * Handles results of the contact-list request on the main thread and applies them to
 * MyContactActivity. A message with what 0 carries a query-type string and a serialized
 * QueryDriverListModel in its bundle, and what -1 marks a network failure. The handler reads and
 * updates the activity's page counter, adapter, empty view and pull-to-refresh list, so page and
 * pageSize must be set before the request is sent. On success, page 1 replaces the list and later
 * pages append to it; on failure, the page is rolled back.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.querybean.QueryDriverListModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

class MyContactHandler extends Handler {

	final MyContactActivity activity;

	MyContactHandler(MyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			String queryType = (String) bundle.get("querytype");
			if (queryType == null) {
				// Returning here, unlike break, also skips the onRefreshComplete call at the end.
				return;
			}
			if ("http://api.service.example:86/v011/driver/contact/list".equals(queryType)) {
				QueryDriverListModel listModel = (QueryDriverListModel) bundle.getSerializable("querydetail");
				if (listModel != null) {
					if ("success".equals(listModel.getStatus())) {
						
						List<DriverBean> list = listModel.getResult().getList();
						// A page shorter than pageSize marks the end of the data: with pageSize
						// 10, a 7-row page calls end(true), while a null list falls through to
						// end(false).
						if (list != null && list.size() < activity.pageSize) {
							activity.contactListView.end(true);
						} else {
							activity.contactListView.end(false);
						}
						
						if (activity.page == 1) {
							activity.contactAdapter.replaceDrivers(list);
							if (list == null || list.size() == 0) {
								activity.setEmptyText(activity.getResources().getString(R.string.no_contact));
								activity.setEmptyIcon(R.drawable.order_pic_contact);
								activity.contactListView.setMode(Mode.PULL_FROM_START);
								// This break only leaves the switch early; onRefreshComplete below
								// still runs.
								break;
							}else{
								activity.contactListView.setMode(Mode.BOTH);
							}
						} else {
							activity.contactAdapter.appendDrivers(list);
						}
					} else {
						// fail code 1001: clear the token and go back to login
						if ("1001".equals(TextUtils2.nullToEmpty(listModel.getFailCode()))) {
							PrefsUtils.putString2("token", "");
							LoginActivity.start(activity.context);
							ActivityStack.getInstance().exitApp(activity.context);
						} else {
							// Stepping the page back lets a retry ask for the same page again; the
							// counter is never lowered below 1.
							if (activity.page > 1) activity.page--;
							activity.showMessageDialog(listModel.getFailMessage());
						}
					}
				}
			}
			break;
		case -1:
			activity.setEmptyText(activity.getResources().getString(R.string.no_wifi));
			activity.setEmptyIcon(R.drawable.order_pic_wifi);
			if (activity.page > 1) activity.page--;
			break;
		default:
			break;
		}
		activity.contactListView.onRefreshComplete();
	}

}
