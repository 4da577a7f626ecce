/*
 * Lists a driver's track points for an order as a timeline and shows the order id. launch adds the
 * MapFollowModel extra only when it is non-null. initView reads the model back, and initAdapter
 * builds a TimelineAdapter over the driver info's track list.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.TimelineAdapter;
import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.bean.querymodel.TrackModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 车辆位置界面
 *
 */

public class OrderTimeShaftActivity extends IBaseActivity {

	public static final String MAPMODEL = "mapModel";
	public static void launch(Context from, MapFollowModel trackList) {
		final Intent intent = new Intent(from, OrderTimeShaftActivity.class);
		// With no model the intent carries no extras, so mapModel stays null and the list stays
		// empty.
		if(trackList != null){
			intent.putExtra(MAPMODEL, trackList);			
		}
		from.startActivity(intent);
	}
	
	private MapFollowModel mapModel;
	@ViewInject(R.id.time_pick_listview)
	ListView listView;
	@ViewInject(R.id.orderId)
	TextView orderIdTv;
	private TimelineAdapter timelineAdapter;
	/**
	 * Finishes the screen when the view with this resource id is clicked.
	 */
	@OnClick(2131296380)
	void backClick(View v){
		finish();
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_order_location);
		ViewUtils.inject(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			mapModel = (MapFollowModel) bundle.getSerializable(MAPMODEL);			
		}	
	}

	@Override
	protected void initAdapter() {
		if(mapModel != null){
			// Driver info is dereferenced without a null check.
			List<TrackModel> trackList = mapModel.getDriverInfo().getTrackList();
			if(trackList != null){
				timelineAdapter = new TimelineAdapter(this, mapModel.getDriverInfo().getTrackList());
				listView.setAdapter(timelineAdapter);
			}
			// The order id is shown even when the track list is null.
			orderIdTv.setText(mapModel.getOrderId());
		}
	}

	@Override
	protected void getData() {

	}

}
