/*
 * Receives OrderRefuseActivity's network replies on the handler's thread. A what value of 0
 * carries "querytype" (the request URL) and "querydetail" (the parsed model), while -1 shows the
 * network tip. A successful cancel closes the screen, and a successful order-info reply stores the
 * order and shows it. In both cases fail code "1001" clears the token, opens login and exits the
 * app, and any other failure shows the server message.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OrderRefuseHandler extends Handler {
	final OrderRefuseActivity activity;

	OrderRefuseHandler(OrderRefuseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the switch, so the loading indicator is hidden for every message, including
		// unrecognised what values.
		activity.hideLoading();
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			String querytype = (String)bundle.get("querytype");
			if (querytype != null) {
				if ("http://api.freight.example:86/v011/order/cancle".equals(querytype)) {
					QueryBaseBlankModel bean = (QueryBaseBlankModel) bundle
							.getSerializable("querydetail");
					// Cancel success needs both a non-null result and a "success" status. A null
					// bean produces no feedback at all.
					if (bean != null && bean.getResult() != null
							&& "success".equals(bean.getStatus())) {
						activity.showToast("订单取消成功");
						activity.finish();
					} else if (bean != null) {
						if ("1001".equals(TextUtils2.nullToEmpty(bean
								.getFailCode()))) {
							PrefsUtils.putString2("token", "");
							LoginActivity.start(activity.context);
							ActivityStack.getInstance().exitApp(activity.context);
						} else {
							activity.showMessageDialog(bean.getFailMessage());
						}
					}
				} else if ("http://api.service.example:86/v011/order/info".equals(querytype)) {
					QueryOrderModel result = (QueryOrderModel) bundle
							.getSerializable("querydetail");
					if (result.getResult() != null
							&& "success".equals(result.getStatus())) {
						// Stored on the activity so that later code can read the loaded order, and
						// not just the info passed to showOrderInfo.
						activity.orderBean = result.getResult();
						activity.showOrderInfo(activity.orderBean.getOrderInfo());
					} else {
						if ("1001".equals(TextUtils2.nullToEmpty(result
								.getFailCode()))) {
							PrefsUtils.putString2("token", "");
							LoginActivity.start(activity.context);
							ActivityStack.getInstance().exitApp(activity.context);
						} else {
							activity.showMessageDialog(result.getFailMessage());
						}
					}
				}
			}
			break;

		// Sent when the request itself failed, so there is no bundle content to inspect.
		case -1:
			activity.showMessageDialog(activity.getResources().getString(
					R.string.networktip));
			break;
		}
	}
}
