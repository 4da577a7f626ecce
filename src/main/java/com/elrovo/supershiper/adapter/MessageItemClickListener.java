/*
 * Handles a tap on a message row. It announces the message as read over the event bus, opens the
 * screen chosen by the action code MessageAdapter computed, and hides the row's unread flag. The
 * driver and order beans it passes are filled only with ids taken from the message.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.view.View;

import com.elrovo.supershiper.activity.account.AccountInfoActivity;
import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class MessageItemClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private final MessageViewHolder holder;
	private final int actionType;
	private final MessageBean message;

	MessageItemClickListener(MessageAdapter adapter, MessageBean message, int actionType, MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.actionType = actionType;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		LogUtils.log("MessageAdapter", "点击消息item->" + message.getMessageId());
		List<String> messageIds = new ArrayList<String>();
		messageIds.add(message.getMessageId());
		// The read event is posted on every tap, even for code 4 where nothing opens, with a
		// one-element id list.
		EventBusHelper.post(new ReadMessageEvent(messageIds));

		OrderBean orderBean = new OrderBean();
		DriverBean driverBean = new DriverBean();
		// Codes match those assigned in MessageAdapter.getView; code 4 and any unknown code skip
		// navigation.
		switch (actionType) {
		case 0:
			driverBean.setDriverId(message.getDriverId());
			DriverDetailActivity.start(adapter.context, driverBean, message.getOrderId(), 1);
			break;
		case 1:
			orderBean.setOrderId(message.getOrderId());
			driverBean.setDriverId(message.getDriverId());
			orderBean.setDriverInfo(driverBean);
			TrackActivity.start(adapter.context, orderBean, false);
			break;
		case 2:
			orderBean.setOrderId(message.getOrderId());
			driverBean.setDriverId(message.getDriverId());
			orderBean.setDriverInfo(driverBean);
			OrderDetailActivity.start(adapter.context, orderBean);
			break;
		case 3:
			// The adapter must have been built with an Activity context, or this cast throws
			// ClassCastException.
			AccountInfoActivity.start((Activity) adapter.context, null, "MyselfActivity");
			break;
		case 4:
			break;
		default:
			break;
		}
		// The flag is hidden on the holder directly, so the row updates without waiting for the
		// adapter to rebind it.
		holder.flagView.setVisibility(View.INVISIBLE);
	}

}
