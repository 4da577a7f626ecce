/*
 * Lets the user change a password by reading three input fields, checking the new password
 * locally, and sending MD5 hashes of the old and new passwords as a JSON body to a change-password
 * endpoint. initView binds the views through xUtils injection and wires the toggle, which switches
 * only the new-password field between visible and masked text. The submit click runs initAll,
 * which stops at the first failed check and shows a dialog for it. When every check passes, it
 * shows a loading indicator and hands the request to ResultApi with requestHandler, tagged
 * "modifypassword", and onDestroy clears that handler's queue.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.utils.Md5Utils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改密码
 */
public class PasswordSettingActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	@ViewInject(R.id.originalpasswordEditText)
	EditText originalPasswordInput;

	@ViewInject(R.id.newpasswordEditText)
	EditText newPasswordInput;

	@ViewInject(R.id.confirmpasswordEditText)
	EditText confirmPasswordInput;

	@ViewInject(R.id.toggle)
	private ToggleButton toggleButton;

	Context hostContext;

	/**
	 * The Bundle is empty, so the screen is started from any Context with no extras.
	 */
	public static void start(Context ctx) {
		Bundle extras = new Bundle();
		Intent intent = new Intent(ctx, PasswordSettingActivity.class);
		intent.putExtras(extras);
		ctx.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages and callbacks so a response arriving after the activity is
		// destroyed is not delivered through this handler.
		requestHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.password_setting_layout);
		hostContext = this;
		// Must come after setContentView, because injection looks up the annotated ids in the
		// inflated layout; without it the header and toggle calls below would hit null fields.
		ViewUtils.inject(this);
		// 界面初始化
		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.modifypassword), R.drawable.order_back, titleListener);
		// 切换密码显示状态
		toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					newPasswordInput.setFocusable(true);
					newPasswordInput.setFocusableInTouchMode(true);
					// Only the new-password field changes; the original and confirm fields keep
					// their layout input type. Both branches re-request focus so typing continues
					// in the same field after toggling.
					newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					newPasswordInput.requestFocus();
				} else {
					newPasswordInput.setFocusable(true);
					newPasswordInput.setFocusableInTouchMode(true);
					newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					newPasswordInput.requestFocus();
				}
			}
		});

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initListeners() {

	}

	@OnClick({ R.id.btn_submit })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			initAll();
			break;
		default:
			break;
		}
	}

	private HeaderClickListener titleListener = new HeaderClickListener() {

		@Override
		public void onClose() {
			PasswordSettingActivity.this.finish();
		}

		public void onLeftTextClick() {

		}

		public void onRightImageButtonClick() {

		}

	};

	/**
	 * Passed to ResultApi as the receiver for the request's result, and cleared in onDestroy.
	 */
	private Handler requestHandler = new PasswordSettingHandler(this);

	private void initAll() {

		String newpassword = newPasswordInput.getEditableText().toString();
		String confirmpass = confirmPasswordInput.getEditableText().toString();
		// 如果新密码与确认密码不一致
		if (TextUtils2.isBlank(newpassword)) {
			showMessageDialog("请输入新密码");
		} else if (newpassword.length() < 6 || newpassword.length() > 20 || !newpassword.matches("[A-Za-z0-9_]+")) {
			showMessageDialog("密码格式为6-20位字母、数字或下划线");
		} else {
			if (TextUtils2.isBlank(confirmpass)) {
				showMessageDialog("请输入确认密码");
			} else if (!TextUtils2.nullToEmpty(confirmpass).equals(newpassword)) {
				showMessageDialog("输入的密码不一致,请重新输入!");
			} else {
				JSONObject jObj = new JSONObject();
				// The original password is not checked, so an empty field is still hashed and
				// sent.
				jObj.put("oldPassword", Md5Utils.md5(originalPasswordInput.getEditableText().toString()));
				jObj.put("newPassword", Md5Utils.md5(newpassword));
				jObj.put("role", "1");

				String jsonData = jObj.toString();
				RequestParams params = new RequestParams();
				params.setJsonBody(jsonData);
				String url = "http://api.freight.example:86/v011/changepassword";
				showLoading();
				ResultApi.getInstance().sendRequest(url, params, requestHandler, "modifypassword");
			}
		}

	}

}
