/*
 * Handles a tap in the tracking screen's order list, taking the order from activity.orderList by
 * position. It marks that order as selected in the adapter and writes the sender and receiver area
 * names into two labels each. It then hides the order list panel and asks the presenter to load
 * that order's info. Only the selection changes when the order has no order info.
 */
package com.elrovo.supershiper.activity.order;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;

import java.util.List;

class TrackOrderItemClickListener implements OnItemClickListener {

	final TrackActivity activity;

	TrackOrderItemClickListener(TrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		OrderBean orderBean = activity.orderList.get(position);
		Log.i("orderBean.getOrderId()------>>>>", orderBean.getOrderId());
		activity.orderAdapter.setSelectedOrderId(orderBean.getOrderId());
		OrderInfoBean orderInfoBean = null;
		if (orderBean != null) {
			orderInfoBean = orderBean.getOrderInfo();
		}
		if (orderInfoBean != null) {
			AddressModel sender = orderInfoBean.getSender();
			if (sender != null) {
				List<String> areaList = sender.getAreaList();
				// Fewer than three area entries leaves that side's labels unchanged.
				if (areaList != null && areaList.size() > 2) {
					String province = areaList.get(0);
					String city = areaList.get(1);
					String area = areaList.get(2);
					// Repeated names are collapsed: if province equals city, the label is city
					// plus area, or city alone when area also matches; otherwise it is province
					// plus city. For example, [A, B, C] gives "AB", [A, A, C] gives "AC" and [A,
					// A, A] gives "A".
					if (province.equals(city)) {
						if (city.equals(area)) {
                            activity.senderText.setText(city);
                            activity.senderTwoText.setText(city);
                        } else {
                            activity.senderText.setText(city+area);
                            activity.senderTwoText.setText(city+area);
                        }
					} else {
                        activity.senderText.setText(province+city);
                        activity.senderTwoText.setText(province+city);
                    }
				}
			}
			AddressModel receiver = orderInfoBean.getReceiver();
			if (receiver != null) {
				List<String> areaList = receiver.getAreaList();
				if (areaList != null && areaList.size() > 2) {
					String province = areaList.get(0);
					String city = areaList.get(1);
					String area = areaList.get(2);
					// The same collapsing rule as for the sender applies here.
					if (province.equals(city)) {
						if (city.equals(area)) {
                            activity.receiverText.setText(city);
                            activity.receiverTwoText.setText(city);
                        } else {
                            activity.receiverText.setText(city+area);
                            activity.receiverTwoText.setText(city+area);
                        }
					} else {
                        activity.receiverText.setText(province+city);
                        activity.receiverTwoText.setText(province+city);
                    }
				}
			}
			// Hides the order list panel and stops it from taking clicks; the expanded flag is
			// toggled alongside.
			activity.truckOrdersLayout.setVisibility(View.GONE);
			activity.truckOrdersLayout.setClickable(false);
			activity.orderListExpanded = !activity.orderListExpanded;
			activity.presenter.initInfo(orderBean.getOrderId());
		}
	}

}
