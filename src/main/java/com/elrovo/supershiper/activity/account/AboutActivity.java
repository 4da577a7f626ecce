/*
 * Shows an About screen with a back-button header and the app's version name from VersionHelper.
 * initView must run before loadData, because loadData reads the context and versionText that
 * initView sets and injects.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.utils.VersionHelper;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutActivity extends IBaseActivity{
	private Context context;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout headerLayout;
	@ViewInject(R.id.versionnum)
	private TextView versionText;
	/**
	 * Created at field initialisation with this activity, so the listener already exists when
	 * initView hands it to the header.
	 */
	private HeaderClickListener headerListener = new AboutCloseListener(this);
	public static void start(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void initView() {
		setContentView(R.layout.super_aboutus_layout);
		context = AboutActivity.this;
		ViewUtils.inject(this);		
		headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		headerLayout.setLeftImageButton(getString(R.string.aboutus), R.drawable.order_back, headerListener);
	}
	@Override
	protected void initListeners() {
		
	}
	@Override
	protected void loadData() {
		String versionName = VersionHelper.getInstance().getVersionName(context);
		versionText.setText(versionName);
	}

}
