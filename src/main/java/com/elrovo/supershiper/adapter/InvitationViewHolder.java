/*
 * Holds the three text views of an invitation row, which xUtils fills from the row's view by the
 * ViewInject ids when the constructor runs.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class InvitationViewHolder {
	@ViewInject(R.id.tv_mobile)
	TextView mobileView;

	@ViewInject(R.id.tv_status)
	TextView statusView;

	@ViewInject(R.id.tv_money)
	TextView moneyView;

	public InvitationViewHolder(View v) {
		ViewUtils.inject(this, v);
	}
}
