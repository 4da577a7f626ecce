/*
 * Holds the views of one account-money row. xUtils ViewUtils.inject fills them from the
 * @ViewInject ids on the fields, and the holder also keeps the AccountMoneyAdapter passed in.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class BankRecordViewHolder {

	final AccountMoneyAdapter adapter;

	@ViewInject(R.id.iv_failImage)
	ImageView failImage;

	@ViewInject(R.id.tv_status)
	TextView statusText;

	@ViewInject(R.id.tv_bank)
	TextView bankText;

	@ViewInject(R.id.tv_tailNumber)
	TextView tailNumberText;

	@ViewInject(R.id.tv_money)
	TextView moneyText;

	@ViewInject(R.id.tv_date)
	TextView dateText;
	@ViewInject(R.id.tv_fee)
	TextView feeText;

	@ViewInject(R.id.iv_account_money)
	ImageView accountMoneyImage;


	@ViewInject(R.id.iv_account_icon_arrow)
	ImageView accountArrowImage;

	@ViewInject(R.id.tv_header)
	TextView headerText;

	@ViewInject(R.id.driverImage)
	CircleImageView driverImage;

	@ViewInject(R.id.topLayout)
	RelativeLayout topLayout;

	@ViewInject(R.id.line1)
	View line1;

	/**
	 * Injection happens only here, matching each annotated field to a view id inside the given
	 * row, so the row has to be inflated before the holder is built.
	 */
	public BankRecordViewHolder(AccountMoneyAdapter adapter, View view) {
		this.adapter = adapter;
		ViewUtils.inject(this, view);
	}

}
