/*
 * Changes the user's password. The new password is checked locally, then both the old and the new
 * password are sent as MD5 hashes in a JSON body through HttpPostCtrler. The request is tagged
 * "modifypassword", and handler matches that tag when the reply comes back. A toggle switches all
 * three fields between masked and plain text at once.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.utils.MD5Util;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class PasswordSettingActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;

	@ViewInject(R.id.toggle)
	private ToggleButton toggle;
	@ViewInject(R.id.originalpasswordEditText)
	private EditText originalpasswordEditText;
	@ViewInject(R.id.newpasswordEditText)
	private EditText newpasswordEditText;
	@ViewInject(R.id.confirmpasswordEditText)
	private EditText confirmpasswordEditText;

	private Context mContext;

	public static void launch(Context context) {
		Bundle mBundle = new Bundle();
		Intent intent = new Intent(context, PasswordSettingActivity.class);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Pending replies are dropped so that a late response does not act on a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.password_setting_layout);
		mContext = this;
		ViewUtils.inject(this);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.modifypassword),
				R.drawable.order_back, leftButtonClickListener);
		// Checked shows all three fields as plain text; unchecked masks them again, so the fields
		// always share one mode.
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) { // 选择状态 显示明文--设置为可见的密码
					originalpasswordEditText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					newpasswordEditText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					confirmpasswordEditText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {// 默认状态 隐藏密码
					originalpasswordEditText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					newpasswordEditText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					confirmpasswordEditText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});

	}

	@Override
	protected void initAdapter() {
	}

	@Override
	protected void getData() {

	}

	@OnClick(2131296438)
	void OnClick(View view) {
		int id = view.getId();
		// Only btn_submit is handled; any other id does nothing.
		switch (id) {
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
		@Override
		public void onClick() {
			finish();
		}
	};

	private void submit() {
		String newpasswordtext = newpasswordEditText.getEditableText()
				.toString();
		String confirmpasswordtext = confirmpasswordEditText
				.getEditableText().toString();
		// Checks run in order and stop at the first failure: new password present, 6–20 characters
		// from letters, digits or underscore, confirmation present, then a match. For example,
		// "abc12" fails the length check and "abc-123" fails the character check.
		if (StringUtils.isEmpty(newpasswordtext)) {
			showShortToastMessage("请输入新密码");
		} else if (!(newpasswordtext.length() >= 6 && newpasswordtext.length() <= 20)
				|| !newpasswordtext.matches("[A-Za-z0-9_]+")) {
			showShortToastMessage("密码格式为6-20位字母、数字或下划线");
		} else if (StringUtils.isEmpty(confirmpasswordtext)) {
			showShortToastMessage("请输入确认密码");
		} else if (!confirmpasswordtext.equals(newpasswordtext)) {
			showShortToastMessage("输入的密码不一致,请重新输入!");
		} else {
			JSONObject params = new JSONObject();
			// Only MD5 hashes leave the device; the server compares hashes, not plain passwords.
			params.put("oldPassword", MD5Util.md5(originalpasswordEditText.getEditableText().toString()));
			params.put("newPassword", MD5Util.md5(newpasswordtext));
			params.put("role", "1");
			String jsonbodystr = params.toString();
			RequestParams mRequestParams = new RequestParams();
			try {
				mRequestParams.setBodyEntity(new StringEntity(jsonbodystr,
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 显示进度对话框
			startProgressDialog();

			// 最后一个参数为请求标识，结果中以 keyflag 返回
			HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.MODIFY_PASSWORD,
			 		mRequestParams, handler, "modifypassword");
			

		}
	}

	/**
	 * Runs on the UI thread and closes the progress dialog on every message before it looks at the
	 * result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case -1:
				showShortToastMessage(getResources().getString(R.string.networktip));
				break;
			case 0:
				Bundle bundle = msg.getData();
				String type = bundle.getString("keyflag");
				// Only replies tagged "modifypassword" are handled; resultBean must be non-null,
				// because its status is read at once.
				if ("modifypassword".equals(type)) {
					ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
					if ("success".equals(resultBean.getStatus())) {
						showShortMessage("密码修改成功");
						finish();
					} else if (resultBean.getFailCode().equals("1001")) {
						MySharedPreferencesMgr.setString("token", "");
						LoginActivity.launch(mContext);
						ActivityStack.create().AppExit(mContext);
					} else
						showShortToastMessage(resultBean.getFailMessage());
				}

				break;
			default:
				break;

			}
		}
	};

}
