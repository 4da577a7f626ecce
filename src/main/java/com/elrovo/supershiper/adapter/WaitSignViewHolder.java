/*
 * Caches the child views of one wait-sign order row, found by id once when the holder is built.
 * Binding code can then set text, images and click listeners on them without repeated lookups.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

class WaitSignViewHolder {
	ImageView waitSignImage;
	private ImageView actionIcon;
	TextView fromProvinceText;
	TextView toProvinceText;
	TextView noteText;
	TextView amountText;
	TextView heightText;
	TextView moneyText;
	TextView statusText;
	TextView remindText;
	LinearLayout detailLayout;
	RelativeLayout statusLayout;

	/**
	 * findViewById searches only the given view's tree and returns null for an id the tree lacks,
	 * which leaves that field null.
	 */
	public WaitSignViewHolder(View view) {
		actionIcon = (ImageView) view.findViewById(R.id.iv_action);
		waitSignImage = (ImageView) view.findViewById(R.id.wait_sign);
		fromProvinceText = (TextView) view.findViewById(R.id.order_from_province);
		toProvinceText = (TextView) view.findViewById(R.id.order_to_province);
		noteText = (TextView) view.findViewById(R.id.order_note);
		amountText = (TextView) view.findViewById(R.id.order_amount);
		heightText = (TextView) view.findViewById(R.id.order_height);
		moneyText = (TextView) view.findViewById(R.id.order_money);
		statusText = (TextView) view.findViewById(R.id.order_status);
		remindText = (TextView) view.findViewById(R.id.order_remind);
		detailLayout = (LinearLayout) view.findViewById(R.id.orderdetailLayout);
		statusLayout = (RelativeLayout) view.findViewById(R.id.orderstatusLayout);
	}

}
