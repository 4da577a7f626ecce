/*
 * Caches the child views of one order row that shows a route, cargo note, price, time, address,
 * driver image and a three-step status row. The views are looked up by id once, in the
 * constructor, so binding code can reach them directly without searching the view tree again.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;

class OrderDetailViewHolder {

	private ImageView addrImage;
	/**
	 * The three status images and two line images use the ids order_status1 to order_status3 and
	 * order_status_line1 to order_status_line2. TruckTransportAdapter paints views with these same
	 * ids as a step-by-step progress bar.
	 */
	ImageView status1Image;
	ImageView status2Image;
	ImageView status3Image;
	ImageView statusLine1Image;
	ImageView statusLine2Image;
	TextView fromProvinceText;
	TextView toProvinceText;
	TextView noteText;
	TextView moneyText;
	TextView mapingCommentText;
	TextView statusTxt1;
	TextView statusTxt2;
	TextView statusTxt3;
	TextView timeText;
	TextView addrText;
	LinearLayout detailLayout;
	private RelativeLayout statusLayout;
	RelativeLayout leftLayout;
	CircleImageView driverImage;

	/**
	 * Each findViewById call searches only the given view's tree and returns null for an id the
	 * tree lacks. A cast of null stays null, so that field is simply left null.
	 */
	public OrderDetailViewHolder(View view) {
		addrImage = (ImageView) view.findViewById(R.id.addrImage);
		status1Image = (ImageView) view.findViewById(R.id.order_status1);
		status2Image = (ImageView) view.findViewById(R.id.order_status2);
		status3Image = (ImageView) view.findViewById(R.id.order_status3);
		statusLine1Image = (ImageView) view.findViewById(R.id.order_status_line1);
		statusLine2Image = (ImageView) view.findViewById(R.id.order_status_line2);
		fromProvinceText = (TextView) view.findViewById(R.id.order_from_province);
		toProvinceText = (TextView) view.findViewById(R.id.order_to_province);
		noteText = (TextView) view.findViewById(R.id.order_note);
		moneyText = (TextView) view.findViewById(R.id.order_money);
		timeText = (TextView) view.findViewById(R.id.time);
		addrText = (TextView) view.findViewById(R.id.addr);
		mapingCommentText = (TextView) view.findViewById(R.id.maping_comment);
		statusTxt1 = (TextView) view.findViewById(R.id.order_status_txt1);
		statusTxt2 = (TextView) view.findViewById(R.id.order_status_txt2);
		statusTxt3 = (TextView) view.findViewById(R.id.order_status_txt3);
		detailLayout = (LinearLayout) view.findViewById(R.id.orderdetailLayout);
		statusLayout = (RelativeLayout) view.findViewById(R.id.orderstatusLayout);
		leftLayout = (RelativeLayout) view.findViewById(R.id.leftLayout);
		driverImage = (CircleImageView) view.findViewById(R.id.driverImage);
	}
}
