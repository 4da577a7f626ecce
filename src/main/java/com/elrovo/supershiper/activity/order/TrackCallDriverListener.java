/*
 * On click, logs the driver's mobile number and posts a CallDriverEvent carrying it through
 * EventBusHelper. The number is read from followModel's driver info, which must be non-null at
 * click time; only the log applies nullToEmpty, so the event gets the raw value.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.CallDriverEvent;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class TrackCallDriverListener implements OnClickListener {

	final TrackActivity activity;

	TrackCallDriverListener(TrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogUtils.log("TrackActivity",
				"点击拨打电话：" + TextUtils2.nullToEmpty(activity.followModel.getDriverInfo().getDriverMobile()));
		EventBusHelper.post(new CallDriverEvent(activity.followModel.getDriverInfo().getDriverMobile()));
	}

}
