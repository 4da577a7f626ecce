/*
 * Tracking screen callbacks: the order list, an empty-list signal and map follow data for one
 * order.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.bean.querymodel.OrderListModel;

public interface TrackView extends BaseView {

	void returnOrderList(OrderListModel orderList);

	void returnListNone();

	void returnTrack(MapFollowModel mapFollowModel);

}
