/*
 * Edits a single text value, either a full company name or a person's name, and returns it to the
 * calling screen. launch puts the type and the current text into the intent and starts the screen
 * for a result, and initView reads them back to choose the title, hint and prefilled text. Submit
 * checks that the entry is non-empty and within the length limit for its type. It then finishes
 * with result code 1 and the value under "data". The header's back button also returns code 1, but
 * with the original text unchanged.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * @描述:公司信息
 */
public class CompanyInfoActivity extends IBaseActivity {

	private Context mContext;
	// 头布局
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;
	private String type;
	// 类型
	final public static String TYPE = "type";
	// 公司全称
	final public static String COMPANYNAME = "companyname";
	// 姓名
	final public static String NAME = "name";
	@ViewInject(R.id.editText)
	private EditText editText;
	// 需要使用的数据
	private String text;

	/**
	 * The bundle keys are the literals "type" and "text" that initView reads back; type should be
	 * COMPANYNAME or NAME, because any other value leaves the title and hint unset.
	 */
	public static void launch(Activity activity, String type, int requestCode,  String text) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity, CompanyInfoActivity.class);
		bundle.putString("type", type);
		bundle.putString("text", text);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.companyinfo_layout);
		mContext = this;
		ViewUtils.inject(this);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		type = getIntent().getExtras().getString("type");
		text=getIntent().getExtras().getString("text");
		if (COMPANYNAME.equals(type)) {
			mHeaderLayout.setTitleAndLeftImageButton(
					getString(R.string.companyname), R.drawable.order_back,
					leftButtonClickListener);
			if(!StringUtils.isEmpty(text)){
				editText.setText(text);
				// Placing the cursor at text.length() puts it after the prefilled text, so typing
				// appends to it.
				editText.setSelection(text.length());
			}
		} else if (NAME.equals(type)) {
			mHeaderLayout.setTitleAndLeftImageButton(
					getString(R.string.name), R.drawable.order_back,
					leftButtonClickListener);
			editText.setHint("请输入姓名");
			if(!StringUtils.isEmpty(text)){
				editText.setText(text);
				editText.setSelection(text.length());
			}
		}

	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {

	}

	@OnClick({ R.id.btn_submit })
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			String data = editText.getText().toString();
			if (StringUtils.isEmpty(data)) {
				if (COMPANYNAME.equals(type)) {
					showShortToastMessage("请输入公司全称");
				} else if (NAME.equals(type)) {
					showShortToastMessage("请输入姓名");
				}
			} else {
				// Limits count Java chars: a 31-character company name or a 21-character name is
				// refused with a toast, and the screen stays open.
				if (COMPANYNAME.equals(type) && data.length() > 30) {
					showShortToastMessage("公司全称不能超过30个字符");
				} else if (NAME.equals(type) && data.length() > 20) {
					showShortToastMessage("姓名不能超过20个字符");
				} else {
					// This intent only carries "data" back through setResult; its target class is
					// not used to start anything.
					Intent intent = new Intent(mContext, AccountInfoActivity.class);
					intent.putExtra("data", data);
					setResult(1, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}

	}

	// 左标题按键
	private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

		@Override
		public void onClick() {
			// Sending back the original text means a caller that copies "data" on code 1 keeps its
			// old value when the user leaves without submitting.
			Intent intent = new Intent(mContext, AccountInfoActivity.class);
			intent.putExtra("data", text);
			setResult(1, intent);
			finish();
		}

	};
}
