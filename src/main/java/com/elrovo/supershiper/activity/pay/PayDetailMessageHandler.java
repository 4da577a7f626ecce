/*
 * Handler for the pay detail screen's request results; each message first hides the loading
 * indicator. Code 0 carries a Bundle whose keyflag names the request and whose resultbean holds
 * the server reply, and code -1 reports a network failure. A successful driver evaluation marks
 * the local order record as evaluated, closes the screen and posts close, message and refresh
 * events. A failure either forces a fresh login or shows the server's message.
 */
package com.elrovo.supershiper.activity.pay;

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
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.eventbean.TransportMessageEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

class PayDetailMessageHandler extends Handler {

	final PayDetailActivity activity;
	
	PayDetailMessageHandler(PayDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		switch (msg.what) {
		case 0:
			Bundle data;
			data = msg.getData();
			String keyFlag = data.getString("keyflag");
			// Only the driverevaluate key is acted on; any other keyflag falls through to break
			// with the loader already hidden.
			if ("driverevaluate".equals(keyFlag)) {
				ResultBean resultBean = (ResultBean) data
						.getSerializable("resultbean");
				// 请求成功
				if ("success".equals(resultBean.getStatus())) {
					activity.showToast("评价成功");
					if (!TextUtils2.isBlank(activity.orderId)) {
						MessageBean messageBean;
						try {
							messageBean = new MessageBean();
							messageBean.setOrderId(activity.orderId);
							messageBean.setOrderStatusId("4");
							messageBean.setIsEvaluated("1");
							// Only the isEvaluated column changes, and only on rows with this
							// orderId and status "4"; a database error is printed and skipped so
							// the screen still closes.
							WhereBuilder where = WhereBuilder.b(
									"orderId", "=", messageBean.getOrderId())
									.and("orderStatusId", "=",
											messageBean.getOrderStatusId());
							AddressDbHelper.dbManager.update(messageBean, where,
									"isEvaluated");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					activity.finish();
					EventBusHelper.post(new CloseEvent());
					EventBusHelper.post(new TransportMessageEvent());
					EventBusHelper.post(new FreshEvent());
					activity.finish();
				} else {
					// 用户未登陆
					if (resultBean.getFailCode()
							.equals("1001")) {
						PrefsUtils.putString("token", "");
						LoginActivity.start(activity.context);
						ActivityStack.getInstance().exitApp(activity.context);
					} else {
						activity.showMessageDialog(resultBean.getFailMessage());
					}
				}
			}
			break;
		case -1:
			activity.showMessageDialog(activity.getResources().getString(
					R.string.networktip));
			break;
		default:
			break;
		}
	}

}
