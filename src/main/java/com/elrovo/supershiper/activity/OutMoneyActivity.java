/*
 * Shows a screen with only a header titled outmoney, whose back arrow closes it; it loads no data.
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

public class OutMoneyActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;
	private Context mContext;

	public static void launch(Context context) {
		Bundle mBundle = new Bundle();
		Intent intent = new Intent(context, OutMoneyActivity.class);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.outmoney_layout);
		mContext = this;
		ViewUtils.inject(this);
		// The header style must be set before the title and left button are configured.
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.outmoney),
				R.drawable.order_back, leftButtonClickListener);
	}

	@Override
	protected void initAdapter() {
	}

	@Override
	protected void getData() {

	}

	@OnClick(2131296438)
	void OnClick(View view) {
		view.getId();
	}

	/**
	 * Field initializers run when the activity is constructed, before initView, so this listener
	 * already exists when it is passed to the header.
	 */
	private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
		@Override
		public void onClick() {
			finish();
		}
	};

}
