/*
 * Holds the child views of one driver list row, so getView can fill a reused row without looking
 * them up again. The constructor's ViewUtils.inject call fills each annotated field from the row
 * view by its resource id, so the fields stay null until it has run. The adapter stores the holder
 * as the row's tag.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class DriverViewHolder {

    final DriverListAdapter adapter;

    @ViewInject(R.id.driver_header)
	CircleImageView driverHeader;
    @ViewInject(R.id.driver_username)
	TextView usernameView;
    @ViewInject(R.id.tv_car_info)
	TextView carInfoView;
    @ViewInject(R.id.tv_car_height)
	TextView carHeightView;

	@ViewInject(R.id.star1)
	ImageView star1;
	@ViewInject(R.id.star2)
	ImageView star2;
	@ViewInject(R.id.star3)
	ImageView star3;
	@ViewInject(R.id.star4)
	ImageView star4;
	@ViewInject(R.id.star5)
	ImageView star5;

    @ViewInject(R.id.tv_driver_count)
	TextView driverCountView;
    @ViewInject(R.id.mydriver_location)
	ImageView locationIcon;
    @ViewInject(R.id.mydriver_date)
	TextView dateView;
    @ViewInject(R.id.tv_mydriver_location)
	TextView locationView;
    @ViewInject(R.id.btn_contact)
	Button contactButton;
    @ViewInject(R.id.btn_function)
	TextView functionButton;
	@ViewInject(R.id.tv_calltime)
	TextView callTimeView;
	@ViewInject(R.id.driverdetailLayout)
	LinearLayout detailLayout;

	public DriverViewHolder(DriverListAdapter adapter, View view) {
        this.adapter = adapter;
		// Injection runs in the constructor because getView reads these fields right after
		// creating the holder.
		ViewUtils.inject(this, view);
	}
}
