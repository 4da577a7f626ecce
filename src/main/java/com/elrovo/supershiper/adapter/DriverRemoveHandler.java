/*
 * Handles the server reply to DriverAdapter.removeDriver. On success it removes the entry at
 * DriverAdapter.selectedPosition from the list it shares with the adapter, hides the remove
 * container the adapter remembered, and redraws. Fail code "1001" clears the stored token, opens
 * login and exits the app. Any other failure shows the server's message in a dialog.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.MessageDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

class DriverRemoveHandler extends Handler {

	/**
	 * Held weakly so a pending reply does not keep a closed Activity alive; handleMessage returns
	 * early once the Activity is gone.
	 */
	WeakReference<Activity> activityRef;
	DriverAdapter adapter;
	/**
	 * The same list object as DriverAdapter's drivers, so removing here changes what the adapter
	 * draws.
	 */
	List<DriverBean> drivers;

	public DriverRemoveHandler(Activity activity, DriverAdapter adapter, List<DriverBean> drivers) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.adapter = adapter;
		this.drivers = drivers;
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		// Only what 0 with keyflag "removedriver" is processed; other messages pass through with
		// no effect.
		case 0:
			Bundle bundle = msg.getData();
			String key = bundle.getString("keyflag");
			if ("removedriver".equals(key)) {
				ResultBean dataBean = (ResultBean) bundle.getSerializable("resultbean");
				if ("success".equals(dataBean.getStatus())) {
					// The argument is an int, so List.remove(int) removes by index, not by object.
					drivers.remove(DriverAdapter.selectedPosition);
					adapter.getLayout().setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} else {
					// 跳转到登录界面
					if ("1001".equals(TextUtils2.nullToEmpty(dataBean.getFailCode()))) {
						// The token is emptied before the login screen starts.
						PrefsUtils.putString2("token", "");
						LoginActivity.start(activity);
						ActivityStack.getInstance().exitApp((Context) activity);
					} else {
						// 弹框提示
						new MessageDialogBuilder(activity).setTitle("提示").setMessage(dataBean.getFailMessage())
								.setPositiveButton("确认", new DismissDialogListener(this)).show();
					}
				}
			}
			break;

		default:
			break;
		}
	}

}
