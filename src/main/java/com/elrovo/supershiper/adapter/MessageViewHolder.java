/*
 * Holds the views of one message row, which xUtils injects from the ViewInject ids: title, unread
 * flag, content, time, the bottom action area with its tip text, and the pay-or-evaluate button.
 * MessageAdapter fills them, and MessageItemClickListener hides flagView.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class MessageViewHolder {
	@ViewInject(R.id.tv_msgtitle)
	TextView titleView;

	@ViewInject(R.id.tv_msgflag)
	TextView flagView;

	@ViewInject(R.id.tv_msgcontent)
	TextView contentView;

	@ViewInject(R.id.tv_msgtime)
	TextView timeView;

	@ViewInject(R.id.bottomLayout)
	RelativeLayout bottomLayout;

	@ViewInject(R.id.tv_msg_tip)
	TextView tipView;

	@ViewInject(R.id.comment_driver)
	TextView commentDriverView;

	public MessageViewHolder(View v) {
		ViewUtils.inject(this, v);
	}
}
