/*
 * Header action that opens OrderDetailActivity for the tracked order by wrapping followModel's
 * order id in a new OrderBean. Nothing happens when followModel is null or its order id is blank.
 */
package com.elrovo.supershiper.activity.order;

import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ActionCallback;

class TrackOrderDetailListener implements ActionCallback {

	final TrackActivity activity;

	TrackOrderDetailListener(TrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		if (activity.followModel != null && !TextUtils2.isBlank(activity.followModel.getOrderId())) {
			OrderBean orderBean = new OrderBean();
			orderBean.setOrderId(activity.followModel.getOrderId());
			OrderDetailActivity.start(activity.context, orderBean);

		}
	}

}
