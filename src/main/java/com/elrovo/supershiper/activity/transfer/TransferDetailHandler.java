/*
 * Handles the results posted back to TransferDetailActivity after a driver evaluation request.
 * Code 0 carries a Bundle with a flag and a ResultBean, and code -1 signals a network error. On
 * success it marks the local order message as evaluated, closes the page and posts a CloseEvent;
 * on failure it either forces a new login or shows the server's message.
 */
package com.elrovo.supershiper.activity.transfer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.eventbean.CloseEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

/**
 * 转帐评价的控制Handler
 */
class TransferDetailHandler extends Handler {
	final TransferDetailActivity activity;

	TransferDetailHandler(TransferDetailActivity tTransferDetailActivity) {
		activity = tTransferDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Loading is hidden before the switch, so any reply, even one with an unknown code or
		// flag, clears the spinner.
		activity.hideLoading();

		switch (msg.what) {
		case 0:
			Bundle bundle = msg.getData();
			String flag = bundle.getString("keyflag");

			if ("driverevaluate".equals(flag)) {
				ResultBean loginResult = (ResultBean) bundle.getSerializable("resultbean");
				if ("success".equals(loginResult.getStatus())) {
					activity.showToast("评价成功");

					if (!TextUtils2.isBlank(activity.orderId)) {
						try {
							MessageBean message = new MessageBean();
							message.setOrderId(activity.orderId);
							message.setOrderStatusId("4");
							// 更新本地消息为已评价状态
							message.setIsEvaluated("1");
							// Only the isEvaluated column is written, on rows matching this
							// orderId with status "4". A database exception is printed, and the
							// page still closes.
							AddressDbHelper.dbManager.update(message,
									WhereBuilder.b("orderId", "=", message.getOrderId())
											.and("orderStatusId", "=", message.getOrderStatusId()), "isEvaluated");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// 关闭当前页面
					activity.finish();
					EventBusHelper.post(new CloseEvent());
					activity.finish();
				} else {
					if (loginResult.getFailCode().equals("1001")) {
						// Failure code 1001 clears the stored token before LoginActivity starts,
						// and exitApp is then called on the activity stack.
						PrefsUtils.putString2("token", "");
						LoginActivity.start(activity.context);
						ActivityStack.getInstance().exitApp(activity.context);
					} else {
						activity.showMessageDialog(loginResult.getFailMessage());
					}
				}
			}
			break;
		case -1:
			activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
			break;
		}
	}
}
