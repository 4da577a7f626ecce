/*
 * Holds a grid cell's length text and spacer image, filled by xUtils from the ViewInject ids when
 * constructed. TruckLengthAdapter recolors the text and toggles the image.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class TruckLengthViewHolder {
	@ViewInject(R.id.tv_length)
	TextView lengthView;

	@ViewInject(R.id.iv_address_line_space)
	ImageView spaceImage;

	public TruckLengthViewHolder(View v) {
		ViewUtils.inject(this, v);
	}
}
