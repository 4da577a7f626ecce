/*
 * Shows a single image whose URL arrives in the "driverUrl" intent extra, and picks the header
 * title from the "type" extra: either the driver licence title or the driver image title. initView
 * reads both extras and creates the xUtils BitmapUtils. getData then loads the URL into the
 * ImageView through it.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.widget.ImageView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ShowImageActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;

	@ViewInject(R.id.image)
	private ImageView image;

	private Context mContext;
	private String driverHeadUrl;
	private String type;
	private BitmapUtils bitmapUtils;

	@Override
	protected void initView() {
		setContentView(R.layout.show_image_layout);
		mContext = ShowImageActivity.this;
		ViewUtils.inject(this);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		HeaderLayout.onLeftImageButtonClickListener leftImageButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

			@Override
			public void onClick() {
				finish();

			}
		};
		driverHeadUrl = getIntent().getStringExtra("driverUrl");
		type = getIntent().getStringExtra("type");
		// For any other type, including a missing one, neither branch runs, so no title or
		// back-button listener is set on the header.
		if ("drivercarlicense".equals(type)) {
			mHeaderLayout
					.setTitleAndLeftImageButton(getResources().getString(R.string.driver_lisence),
							R.drawable.order_back, leftImageButtonClickListener);
		} else if ("driverImage".equals(type)) {
			mHeaderLayout
					.setTitleAndLeftImageButton(getResources().getString(R.string.driver_image),
							R.drawable.order_back, leftImageButtonClickListener);
		}
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {
		// Depends on bitmapUtils and driverHeadUrl, both of which are set in initView, so initView
		// must have run first.
		bitmapUtils.display(image, driverHeadUrl);
	}

}
