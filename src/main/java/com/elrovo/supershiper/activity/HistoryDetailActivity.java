/*
 * Shows a detail screen from bankhistorydetail_layout with a header whose left image button
 * finishes the activity.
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

public class HistoryDetailActivity extends IBaseActivity {

	private Context mContext;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;

	/**
	 * Passed to the header in initView; tapping the back image closes this screen.
	 */
	private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

		@Override
		public void onClick() {
			HistoryDetailActivity.this.finish();
		}
	};


	/**
	 * Starts the screen with an empty extras bundle, so no data is passed in.
	 */
	public static void launch(Context context) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, HistoryDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


	protected void initView() {
		setContentView(R.layout.bankhistorydetail_layout);
		mContext = this;
		ViewUtils.inject(this);
		// The header style is set with init before the title and left button are assigned.
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setTitleAndLeftImageButton(
				getString(R.string.detail),
				R.drawable.order_back, leftButtonClickListener);
	}

	protected void initAdapter() {

	}

	protected void getData() {
		
	}

	@OnClick({R.id.nameView})
	void OnClick(View v) {
		switch (v.getId()) {
		}

	}



}
