/*
 * Full-screen viewer for one remote image. The image URL and a type tag arrive as intent extras.
 * initView sets up the header, whose back button finishes the activity, and loadData, which the
 * base class calls next, hands the URL to BitmapUtils to load into the image view.
 */
package com.elrovo.supershiper.activity.base;

import android.content.Context;
import android.widget.ImageView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ShowImageActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header) private HeaderLayout header;
	@ViewInject(R.id.image) private ImageView image;
	private HeaderClickListener finishListener = new CloseImageListener(this);
	private Context context;
	private String imageUrl;
	private String type;
	private BitmapUtils bitmapUtils;
	@Override
	protected void initView() {
		setContentView(R.layout.show_image_layout);
		context=this;
		ViewUtils.inject(this);
		// 自定义标题；
		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		imageUrl = getIntent().getStringExtra("driverUrl");
		type = getIntent().getStringExtra("type");
		// The type picks the header title; for any other type the left button is never set, so the
		// header has no close button.
		if ("drivercarlicense".equals(type)) {
			header.setLeftImageButton(getResources().getString(R.string.driver_lisence), R.drawable.order_back, finishListener);
		} else if("driverImage".equals(type)){
			header.setLeftImageButton(getResources().getString(R.string.driver_image), R.drawable.order_back, finishListener);
		}
		// Created here because loadData, which uses it, runs right after initView.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void loadData() {
		bitmapUtils.display(image, imageUrl);
	}
	
}
