/*
 * Handles OrderWaitActivity's network replies, acting only on the order-cancel key. A "success"
 * status shows a toast and closes the screen, and fail code "1001" clears the token, opens login
 * and exits the app. A null bean is ignored, and a what value of -1 shows the network tip.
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

class OrderWaitHandler extends Handler {
	final OrderWaitActivity activity;

	OrderWaitHandler(OrderWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 0:
			String querytype = (String) bundle.get("querytype");
			// Calling equals on the constant returns false for a null querytype, so a missing key
			// simply skips this branch.
			if ("http://api.freight.example:86/v011/order/cancle".equals(querytype)) {
				QueryBaseBlankModel bean = (QueryBaseBlankModel) bundle
						.getSerializable("querydetail");
				if (bean != null) {
					if ("success".equals(bean.getStatus())) {
						activity.showToast("订单取消成功");
						activity.finish();
					} else {
						if ("1001".equals(TextUtils2.nullToEmpty(bean
								.getFailCode()))) {
							PrefsUtils.putString2("token", "");
							LoginActivity.start(activity.context);
							ActivityStack.getInstance().exitApp(activity.context);
						} else {
							// Shows a fixed cancel-failed toast instead of the server's fail
							// message, unlike the other cancel handlers.
							activity.showToast("订单取消失败");
						}
					}
				}
			}
			break;

		case -1:
			activity
					.showMessageDialog(activity.getResources().getString(
							R.string.networktip));
			break;
		}
	}
}
