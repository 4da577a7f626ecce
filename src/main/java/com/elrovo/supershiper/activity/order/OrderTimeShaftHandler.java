/*
 * Fills the order timeline list from the map-follow request, replacing the adapter's tracks with
 * the driver's track list on success. The pull-to-refresh list is told the refresh has finished on
 * every handled outcome, including a network failure, so its spinner stops. A missing result or
 * missing driver info counts as a failure: fail code "1001" logs the user out, and anything else
 * shows the server message.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;

class OrderTimeShaftHandler extends Handler {
	final OrderTimeShaftActivity activity;

	OrderTimeShaftHandler(OrderTimeShaftActivity activity) {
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
				if ("http://api.service.example:86/v011/map/follow".equals(querytype)) {
					QueryMapFollowModel bean = (QueryMapFollowModel) bundle
							.getSerializable("querydetail");
					MapFollowModel result = bean.getResult();
					querytype = bundle.getString("querytype");
					// Success is judged by a non-null result that has driver info, not by any
					// status field.
					if (result != null && result.getDriverInfo() != null) {
						LogUtils.debug("IBaseActivity", "获取followMap的数据："+result.getDriverInfo().getTrackList().size());
						activity.adapter.setTracks(result.getDriverInfo().getTrackList());
						activity.listView.onRefreshComplete();
					} else {
						activity.listView.onRefreshComplete();
						if ("1001".equals(bean.getFailCode())) {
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
			// Ends the refresh here too, otherwise the list would stay in its refreshing state
			// after a network failure.
			activity.listView.onRefreshComplete();
			activity.showMessageDialog(activity.getResources().getString(
					R.string.networktip));
			break;
		}
	}
}
