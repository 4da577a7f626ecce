/*
 * Lets the user add a driver by typing a phone number or by picking one from the phone's contacts.
 * The search button checks the typed number and, if it passes, opens DriverSearchActivity with a
 * ContactModel built from it; the contact-book button opens AddContactActivity. The screen listens
 * for AddContactEvent from initView until onDestroy and closes on a completed event, so it closes
 * together with AddContactActivity.
 */
package com.elrovo.supershiper.activity.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.DriverSearchActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddDriverSelectionActivity extends IBaseActivity {

	private Context context;

	/**
	 * Made at field initialization; it only finishes this activity.
	 */
	private HeaderClickListener backListener = new AddDriverBackListener(this);

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	@ViewInject(R.id.search)
	private EditText searchInput;

	// 调用此界面的时候，使用此start方法
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AddDriverSelectionActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.add_driver_selection_layout);
		context = this;
		ViewUtils.inject(this);

		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.friends_add), R.drawable.order_back, backListener);

		EventBusHelper.register(this);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void loadData() {

	}

	@OnClick(value = {R.id.searchdriverbtn, R.id.contactbook})
	public void OnClick(View v){
		switch (v.getId()){
			case R.id.searchdriverbtn:
				initAll();
				break;

			case R.id.contactbook:
				AddContactActivity.start3(this);
				break;
		}
	}

	/**
	 * 校验输入的手机号码并搜索司机
	 */
	private void initAll() {
		// The checks run in order, and each failure shows its own message and stops: blank input,
		// a number AppUtils.isMobileNumber rejects, then the user's own number.
		String phoneNumber = searchInput.getText().toString();
		if (TextUtils2.isBlank(phoneNumber)){
			showMessageDialog("请输入手机号码");
		}else{
			boolean isPhoneNumber = AppUtils.isMobileNumber(phoneNumber);
			if (!isPhoneNumber){
				showMessageDialog("您输入的手机号码不正确");
			}else{
				// Defaults to an empty string, and blank input was already rejected, so with no
				// saved number this exact, untrimmed comparison cannot match.
				String userPhone = PrefsUtils.getString("userPhone", "");

				if (userPhone.equals(phoneNumber)){
					showMessageDialog("您不能添加自己为熟车");
				}else{
					// Only the number comes from the user; the name is the fixed text "Input" and
					// the sort key is empty.
					ContactModel contact = new ContactModel("Input", phoneNumber, "");
					DriverSearchActivity.start(context, contact);
				}
			}
		}
	}

	public void onEvent(AddContactEvent event){
		if (event.getCompleted())
			finish();
	}

	@Override
	protected void onDestroy() {
		EventBusHelper.unregister(this);
		super.onDestroy();
	}
}
