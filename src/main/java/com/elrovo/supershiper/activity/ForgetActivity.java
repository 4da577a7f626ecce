/*
 * Drives the password-reset screen: the user enters a phone number, requests an SMS code through
 * the SMSButton, then submits the code with a new password. Both requests are built as JSON bodies
 * in RequestParams and handed to UserCtrler together with the shared handler. The handler reads
 * msg.what and a querytype string from the message bundle to tell the verify-code reply from the
 * reset reply. A successful reset stores token and accountId in shared preferences and opens the
 * main screen.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.bean.querybean.QueryTokenModel;
import com.elrovo.supershiper.bean.querymodel.TokenModel;
import com.elrovo.supershiper.controller.UserCtrler;
import com.elrovo.supershiper.utils.CommonUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MD5Util;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.SMSButton;
import com.elrovo.supershiper.widget.ToggleButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends IBaseActivity {

	public static final String TAG = "LoginActivity";
	private Context mContext;
	private RequestParams params;
	@ViewInject(R.id.rl_login_submit)
	private RelativeLayout mSubmitLayout;
	@ViewInject(R.id.rl_password_part)
	private RelativeLayout mPasswordLayout;
	@ViewInject(R.id.rl_phone_part)
	private RelativeLayout mPhoneLayout;
	@ViewInject(R.id.rl_passwd_part)
	private RelativeLayout mNewLayout;
	@ViewInject(R.id.et_passwd)
	private EditText mPasswordEditText;
	@ViewInject(R.id.et_phone)
	private EditText mPhoneEditText;
	@ViewInject(R.id.et_verifycode)
	private EditText mVerifyCodeEditText;
	@ViewInject(R.id.tv_tips)
	private SMSButton mSMSButton;
	@ViewInject(R.id.tb_change)
	private ToggleButton mToggleButton;

	/**
	 * Handles each server reply on the thread that created the activity. It dismisses the progress
	 * dialog first, so the dialog closes whether the reply is a success, a failure or a network
	 * error. A what of 0 carries a parsed result under querydetail, and a what of -1 shows the
	 * network tip.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			Bundle mBundle = msg.getData();
			switch (msg.what) {
			case 0:
				// querytype decides which model class querydetail is cast to; a reply whose
				// querytype matches neither constant is ignored once the dialog has closed.
				String querytype = (String) mBundle.get("querytype");
				if (querytype.equals(AppConfig.VERIFY_CODE)) {
					QueryBaseModel queryResult = (QueryBaseModel) mBundle
							.getSerializable("querydetail");
					if (queryResult != null) {
						if (queryResult.getStatus().equals("success")) {
							// 成功
							showShortMessage("验证码发送成功！");
							// changeTime is called only after the server reports success, so this
							// handler leaves the button alone when a send fails.
							mSMSButton.changeTime();

						} else {
							// 失败
							showShortToastMessage(queryResult.getFailMessage());
						}
					}
				} else if (querytype.equals(AppConfig.FORGET_PASSWORD)) {
					QueryTokenModel queryResult = (QueryTokenModel) mBundle
							.getSerializable("querydetail");
					if (queryResult != null) {
						if (queryResult.getStatus().equals("success")) {
							// The token is saved only when a result object came back, but the main
							// screen opens on any success status, with or without it.
							if (queryResult.getResult() != null) {
								TokenModel tokenModel = queryResult.getResult();
								MySharedPreferencesMgr.setString("token", tokenModel.getToken());
								MySharedPreferencesMgr.setString("accountId", tokenModel.getAccountId());
							}
							// 成功
							SuperMainActivity.launch(mContext);
							// Finishing removes the reset screen from the back stack, so Back from
							// the main screen does not return here.
							ForgetActivity.this.finish();
						} else {
							// 失败
							showShortToastMessage(queryResult.getFailMessage());
						}
					}

				}
				break;
			case -1:
				showShortToastMessage(getResources().getString(
						R.string.networktip));
				break;

			}
		}
	};

	public static void launch(Context context) {
		Intent intent = new Intent(context, ForgetActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_forget_layout);
		mContext = this;
		ViewUtils.inject(this);
		// Switches the password field between visible and masked text. Changing the input type can
		// move the cursor, so the selection is set back to the end of the current text.
		mToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				Log.e(TAG, "---toggle:" + on);
				if (on) {
					mPasswordEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					mPasswordEditText
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				mPasswordEditText.setSelection(StringUtils.get(mPasswordEditText.getText().toString()).length());
			}
		});
		mSMSButton.setShowText(getResources().getString(
				R.string.register_get_verify));
		mSMSButton.setDelayText("请等待", "秒");
		// validate shows a toast and returns false for an empty phone number or one rejected by
		// CommonUtils.isMobileNO; onClick builds the code request from getTokenJsonStr and sends
		// it with the progress dialog showing.
		mSMSButton.setSMSOnClickListener(new SMSButton.SMSOnClickListener() {

			@Override
			public void onClick() {
				LogUtils.e(TAG, "click sms");
				params = new RequestParams();
				try {
					params.setBodyEntity(new StringEntity(getTokenJsonStr(),
							"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				startProgressDialog();
				UserCtrler.getInstance().postVerifyCode(params, handler);
			}

			@Override
			public boolean validate() {
				if (StringUtils.isEmpty(mPhoneEditText.getText().toString())) {
					Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (!CommonUtils
						.isMobileNO(mPhoneEditText.getText().toString())) {
					showShortToastMessage("手机号码不正确");
					return false;
	
				}
				return true;

			}
		});

		// Each row layout passes taps to an input inside it, so the whole row acts as a tap
		// target; the row bound to mPasswordLayout focuses the verification-code field, not the
		// password field.
		mPhoneLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPhoneEditText.requestFocus();
			}
		});
		mPasswordLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVerifyCodeEditText.requestFocus();
			}
		});
		mNewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPasswordEditText.requestFocus();
			}
		});
	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {

	}

	/**
	 * Checks the phone, then the verification code, then the password, and stops at the first
	 * failure so only one toast shows. The password must be 6 to 20 letters, digits or
	 * underscores: abc_12 passes, abc12 fails on length and abc-123 fails on the hyphen.
	 */
	private boolean checkData() {
		if (StringUtils.isEmpty(mPhoneEditText.getText().toString())) {
			showShortToastMessage("手机号码不能为空");
			return false;
		} else if (!CommonUtils
				.isMobileNO(mPhoneEditText.getText().toString())) {
			showShortToastMessage("手机号码不正确");
			return false;

		} else if (StringUtils.isEmpty(mVerifyCodeEditText.getText()
				.toString())) {
			showShortToastMessage("验证码不能为空");
			return false;
		}
		String passwordString = mPasswordEditText.getText().toString();
		if (StringUtils.isEmpty(passwordString)) {
			showShortToastMessage("密码不能为空");
			return false;
		} else if (passwordString.length() < 6
				|| passwordString.length() > 20
				|| !(passwordString.matches("[A-Za-z0-9_]+"))) {
			showShortToastMessage("密码格式为6-20位字母、数字或下划线");
			return false;
		}
		return true;
	}

	/**
	 * Builds the reset request body. The new password is sent as its MD5 hash rather than as
	 * typed, and role is fixed at 1. Returns null if a JSONException occurs.
	 */
	public String getJsonStr() {
		try {
			JSONObject object = new JSONObject();
			object.put("mobile", mPhoneEditText.getText().toString());
			object.put("verifyCode",
					mVerifyCodeEditText.getText().toString());
			object.put("newPassword",
				MD5Util.md5(mPasswordEditText.getText().toString()));
			object.put("role", "1");
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();

		}

		return null;

	}

	/**
	 * Builds the SMS code request body from the phone field with fixed verifyCodeType and role
	 * values; it does no checking of its own and returns null on a JSONException.
	 */
	public String getTokenJsonStr() {
		try {
			JSONObject object = new JSONObject();
			object.put("mobile", mPhoneEditText.getText().toString());
			object.put("verifyCodeType", "3");
			object.put("role", "1");
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();

		}

		return null;

	}

	/**
	 * layout_left_menu closes the screen; rl_login_submit sends the reset only after checkData
	 * passes and shows the progress dialog that the handler later dismisses.
	 */
	@OnClick({ R.id.layout_left_menu, R.id.rl_login_submit})
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left_menu:
			this.finish();
			break;
		case R.id.rl_login_submit:
			if (checkData()) {

				params = new RequestParams();
				try {
					params.setBodyEntity(new StringEntity(getJsonStr(),
							"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				startProgressDialog();
				UserCtrler.getInstance().postForgetPassword(params, handler);
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Dropping queued messages keeps a reply that arrives after destruction from touching
		// views or launching the main screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
