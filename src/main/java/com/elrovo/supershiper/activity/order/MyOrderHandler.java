/*
 * Applies order-list request results to MyOrderActivity on the main thread. A message with what 0
 * carries a query-type string and a serialized QueryOrderListModel; what -1 signals a network
 * failure and switches the empty view to the no-network text and icon. On success, the page
 * counter decides between replacing the adapter's orders on page 1 and appending on later pages.
 * On failure, the page is stepped back and either the login flow runs or the server's message is
 * shown.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.querybean.QueryOrderListModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

class MyOrderHandler extends Handler {

	final MyOrderActivity activity;

	MyOrderHandler(MyOrderActivity activity) {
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
				// Returning here skips the final onRefreshComplete, which the break paths still
				// reach.
				return;
			}
			if ("http://api.service.example:86/v011/order/list".equals(queryType)) {
				QueryOrderListModel listModel = (QueryOrderListModel) bundle.getSerializable("querydetail");
				if (listModel != null) {
					if ("success".equals(listModel.getStatus())) {
					
						List<OrderBean> list = listModel.getResult().getList();
						if (list == null) {
							// A null list becomes empty so that the size checks and the adapter
							// below always receive a list.
							list = new ArrayList<OrderBean>();
						}
						if (list != null && list.size() < activity.pageSize) {
							activity.orderListView.end(true);
						} else {
							activity.orderListView.end(false);
						}
						LogUtils.log("MyOrderActivity", "-->listcount:" + list.size());

						if (activity.page == 1) {
							activity.orderListAdapter.setOrders(list);

							// On an empty first page with no filter adapter yet, the plain
							// no-order text is shown. With a filter adapter, a selected text of
							// "0" or "-1" leaves the empty view as it was, and any other selection
							// shows the no-filter-match text.
							if (list.size() == 0) {
								if (activity.filterStatusAdapter == null) {
									LogUtils.log("MyOrderActivity", "no order");
									activity.setEmptyText(activity.getResources().getString(R.string.no_order));
									activity.setEmptyIcon(R.drawable.order_pic_order);
								} else {
									if ("0".equals(activity.filterStatusAdapter.getSelectedPositionText())) {

									} else if ("-1".equals(activity.filterStatusAdapter.getSelectedPositionText())) {

									} else {
										LogUtils.log("MyOrderActivity", "no filter");
										activity.setEmptyText(activity.getResources().getString(R.string.no_order_filter));
										activity.setEmptyIcon(R.drawable.order_pic_order);
									}
								}
								// An empty list allows only pull-from-start, so load-more cannot
								// be triggered; a non-empty first page enables both directions.
								activity.orderListView.setMode(Mode.PULL_FROM_START);
							} else {
								activity.orderListView.setMode(Mode.BOTH);
							}
						} else {
							activity.orderListAdapter.appendOrders(list);
						}

						activity.orderListView.onRefreshComplete();
					} else {
						if (activity.page > 1) {
							activity.page--;
						}
						// fail code 1001: clear the token and go back to login
						String failcode = TextUtils2.nullToEmpty(listModel.getFailCode());
						if (failcode.equals("1001")) {
							PrefsUtils.putString2("token", "");
							LoginActivity.start(activity.context);
							ActivityStack.getInstance().exitApp(activity.context);
						} else {
							activity.showMessageDialog(listModel.getFailMessage());
						}
					}
				}
			}
			break;
		case -1:
			if (activity.page > 1) {
				activity.page--;
			}
			activity.setEmptyText(activity.getResources().getString(R.string.no_wifi));
			activity.setEmptyIcon(R.drawable.order_pic_wifi);
			break;

		default:
			break;
		}
		activity.orderListView.onRefreshComplete();
	}

}
