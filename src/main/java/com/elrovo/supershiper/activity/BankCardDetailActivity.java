/*
 * Shows a bank card screen whose header depends on the type extra. BANKCARDDETAIL sets a title, a
 * back button and a right text action; ADDBANKCARD sets only the title and back button. The back
 * button finishes the activity; the right text action, initAdapter, getData and the click handler
 * do nothing.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BankCardDetailActivity extends IBaseActivity {

	public static final String TYPE = "type";
	public static final String BANKCARDDETAIL = "bankcarddetail";
	public static final String ADDBANKCARD = "addbankcard";
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;
	private Context mContext;
	private String type;

	/**
	 * Puts the type into the extras that initView reads back under TYPE.
	 */
	public static void launch(Context mContext, String type) {
		Bundle mBundle = new Bundle();
		Intent mIntent = new Intent(mContext, BankCardDetailActivity.class);
		mBundle.putString(TYPE, type);
		mIntent.putExtras(mBundle);
		mContext.startActivity(mIntent);
	}

	private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
		public void onClick() {
			BankCardDetailActivity.this.finish();
		}
	};
	private HeaderLayout.onRightTextViewClickListener rightTextViewClickListener = new HeaderLayout.onRightTextViewClickListener() {
		public void onClick() {

		}
	};

	@Override
	protected void initView() {

		setContentView(R.layout.bankcarddetail_layout);
		mContext = BankCardDetailActivity.this;
		ViewUtils.inject(this);
		// Assumes the intent has extras, which launch always provides. Any other type leaves the
		// header without a title or buttons.
		type = this.getIntent().getExtras().getString(TYPE);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
		if (BANKCARDDETAIL.equals(type)) {
			mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.bankdetail), R.drawable.order_back,
					leftButtonClickListener);
			// The right text view is wired to rightTextViewClickListener, whose body is empty, so
			// tapping it does nothing.
			mHeaderLayout.setTitleAndRightTextView(getString(R.string.bankdetail), R.string.delete,
					rightTextViewClickListener);
		} else if (ADDBANKCARD.equals(type)) {
			mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.addbank), R.drawable.order_back,
					leftButtonClickListener);
		}

	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {

	}

	@OnClick(2131296438)
	void OnClick(View view) {
		// Only the default branch exists, so every click ends here without effect.
		switch (view.getId()) {
		default:
			break;
		}
	}
}
