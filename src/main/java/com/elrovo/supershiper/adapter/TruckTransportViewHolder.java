/*
 * Caches the child views of one row of new_truck_transport_list_item, which TruckTransportAdapter
 * inflates. This lets getView rebind a recycled row without calling findViewById each time.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;

class TruckTransportViewHolder {
	TextView fromProvinceText;
	TextView toProvinceText;
	TextView noteText;
	TextView moneyText;
	/**
	 * getView paints these dots, lines and labels as a progress bar from the order status. For
	 * example, with status "3" the first two dots, the first line and the first two labels are
	 * lit, while the rest stay gray.
	 */
	ImageView statusDot1;
	ImageView statusDot2;
	ImageView statusDot3;
	ImageView statusLine1;
	ImageView statusLine2;
	TextView statusTxt1;
	TextView statusTxt2;
	TextView statusTxt3;
	CircleImageView driverImage;
	/**
	 * numberText shows the one-based row position. chooseIcon switches to the chosen drawable when
	 * the row's order id matches the adapter's selected id.
	 */
	TextView numberText;
	ImageView chooseIcon;

	public TruckTransportViewHolder(View view) {
		statusDot1 = (ImageView) view.findViewById(R.id.order_status1);
		statusDot2 = (ImageView) view.findViewById(R.id.order_status2);
		statusDot3 = (ImageView) view.findViewById(R.id.order_status3);
		statusLine1 = (ImageView) view.findViewById(R.id.order_status_line1);
		statusLine2 = (ImageView) view.findViewById(R.id.order_status_line2);
		fromProvinceText = (TextView) view.findViewById(R.id.order_from_province);
		toProvinceText = (TextView) view.findViewById(R.id.order_to_province);
		noteText = (TextView) view.findViewById(R.id.order_note);
		moneyText = (TextView) view.findViewById(R.id.order_money);
		statusTxt1 = (TextView) view.findViewById(R.id.order_status_txt1);
		statusTxt2 = (TextView) view.findViewById(R.id.order_status_txt2);
		statusTxt3 = (TextView) view.findViewById(R.id.order_status_txt3);
		driverImage = (CircleImageView) view.findViewById(R.id.driverImage);
		numberText = (TextView) view.findViewById(R.id.tv_number);
		chooseIcon = (ImageView) view.findViewById(R.id.iv_choose);
	}
}
