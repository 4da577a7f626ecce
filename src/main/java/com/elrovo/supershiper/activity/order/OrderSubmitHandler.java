/*
 * Handles OrderSubmitActivity's network replies, acting only on the order-cancel request. A
 * "success" status shows a toast and finishes the screen. Fail code "1001" clears the token,
 * restarts login and exits the app, and other failures show the server's message. A what value of
 * -1 shows the network tip, and replies under any other key only hide the loading indicator.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OrderSubmitHandler extends Handler {
	final OrderSubmitActivity activity;

	OrderSubmitHandler(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			String querytype = (String) bundle.get("querytype");
			if (querytype != null) {
				if ("http://api.freight.example:86/v011/order/cancle".equals(querytype)) {
					QueryBaseBlankModel bean = (QueryBaseBlankModel) bundle
							.getSerializable("querydetail");
					// Success is decided by the status alone; the result object is not checked
					// here.
					if (bean != null && "success".equals(bean.getStatus())) {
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
				}
			}
			break;

		case -1:
			activity.showMessageDialog(activity.getResources().getString(
					R.string.networktip));
			break;
		}
	}
}
