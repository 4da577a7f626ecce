/*
 * Password-reset screen: the user types a phone number, an SMS verification code and a new
 * password, then submits them through UserApi.forgetPassword. initView hooks the injected views up
 * to listener objects for the password toggle, the SMS button and the three input rows. On submit,
 * validateInput gates the request and buildResetJson turns the fields into the JSON body. The
 * field-level handler is passed to the API call, and its pending messages are cleared in
 * onDestroy.
 */
package com.elrovo.supershiper.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.Md5Utils;
import com.elrovo.supershiper.utils.NetworkUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.SMSButton;
import com.elrovo.supershiper.widget.ToggleButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends IBaseActivity
{

	Context context;

	@ViewInject(R.id.et_phone)
	EditText phoneEdit;
	@ViewInject(R.id.et_verifycode)
	EditText verifyCodeEdit;

	@ViewInject(R.id.et_passwd)
	EditText passwordEdit;

	/**
	 * Replaced with a fresh RequestParams on every valid submit, so no body from an earlier
	 * attempt is reused.
	 */
	com.lidroid.xutils.http.RequestParams request;

	@ViewInject(R.id.tb_change)
	private ToggleButton changeToggle;

	@ViewInject(R.id.tv_tips)
	SMSButton smsButton;

	@ViewInject(R.id.rl_phone_part)
	private RelativeLayout phonePart; // 手机号 输入框

	@ViewInject(R.id.rl_password_part)
	private RelativeLayout passwordPart; // 验证码输入框

	@ViewInject(R.id.rl_passwd_part)
	private RelativeLayout passwdPart; // 新密码 输入框

	/**
	 * Launches with no extras, so the screen always opens with empty inputs.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, ForgetActivity.class);
		context.startActivity(intent);
	}

	final void useGreenButton()
	{
		smsButton
				.setBackgroundResource(R.drawable.button_green_small_selector);
	}

	final void useGrayButton()
	{
		smsButton.setBackgroundResource(R.drawable.button_gray_small_selector);
	}

	@Override
	protected void initView()
	{
		// The layout must be set before ViewUtils.inject, because injection looks each annotated
		// view up in the content view. The listener calls below rely on those fields being
		// non-null.
		setContentView(R.layout.super_forget_layout);
		context = this;
		ViewUtils.inject(this);
		changeToggle.setOnToggleChanged(new ForgetPasswordToggleListener(this));
		smsButton.setShowText(getResources().getString(
				R.string.register_get_verify));
		smsButton.setDelayFormat("请等待", "秒");

		smsButton.setSMSOnClickListener(new ForgetSmsCallback(this));

		phonePart.setOnClickListener(new ForgetPhoneFocusListener(this));
		passwordPart.setOnClickListener(new ForgetVerifyFocusListener(this));
		passwdPart.setOnClickListener(new ForgetPasswordFocusListener(this));
	}

	@Override
	protected void initListeners()
	{

	}

	@Override
	protected void loadData()
	{

	}

	/**
	 * Checks run in a fixed order, and only the first failure is shown as a dialog. The phone must
	 * be non-blank and, with spaces removed, pass AppUtils.isMobileNumber; the code must be
	 * non-blank; the password must pass the length and character checks below. Returns true only
	 * when every check passes.
	 */
	private boolean validateInput()
	{
		boolean result = false;
		String content = phoneEdit.getText().toString();
		if (TextUtils2.isBlank(content))
		{
			showMessageDialog("手机号码不能为空");
		}
		else if (!AppUtils.isMobileNumber(phoneEdit.getText().toString().replaceAll(" ", "")))
		{
			showMessageDialog("手机号码不正确");
		}
		else if (TextUtils2.isBlank(verifyCodeEdit.getText().toString()))
		{
			showMessageDialog("验证码不能为空");
		}
		else
		{
			// The password must be 6 to 20 characters from letters, digits and underscore. For
			// example, "abc12" (5 characters) and "abc-123" (contains a hyphen) are rejected,
			// while "abc_123" passes.
			content = passwordEdit.getText().toString();
			if (TextUtils2.isBlank(content))
			{
				showMessageDialog("密码不能为空");
			}
			else if (content.length() < 6 || content.length() > 20
					|| !content.matches("[A-Za-z0-9_]+"))
			{
				showMessageDialog("密码格式为6-20位字母、数字或下划线");

			}
			else
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Sends the phone with spaces stripped and the new password as an MD5 hash rather than plain
	 * text, plus device and OS details. Returns null if JSONObject.put throws.
	 */
	public String buildResetJson()
	{
		String result = null;
		try
		{
			JSONObject json = new JSONObject();
			json.put("mobile", phoneEdit.getText().toString()
					.replaceAll(" ", ""));
			json.put("verifyCode", verifyCodeEdit.getText().toString());
			json.put("newPassword", Md5Utils.md5(passwordEdit.getText()
					.toString()));
			json.put("deviceId", NetworkUtils.getDeviceId(context));
			json.put("deviceType", android.os.Build.MODEL);
			json.put("systemName", "android");
			json.put("systemVersion", android.os.Build.VERSION.RELEASE);
			json.put("role", "1");

			result = json.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Request body for sending a code to the stripped phone number, with verifyCodeType "3" and
	 * role "1". Returns null on JSONException.
	 */
	public String buildVerifyCodeJson() // 获取验证码
	{
		String result = null;
		try
		{
			JSONObject json = new JSONObject();
			json.put("mobile", phoneEdit.getText().toString()
					.replaceAll(" ", ""));
			json.put("verifyCodeType", "3");

			json.put("role", "1");

			result = json.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Created along with the activity, so it exists before any click can pass it to UserApi.
	 */
	Handler handler = new ForgetHandler(this);

	// 忘记密码
	@OnClick({ R.id.layout_left_menu, R.id.rl_login_submit })
	public void OnClick(View view)
	{
		// Both ids are bound through the @OnClick annotation when ViewUtils.inject runs in
		// initView. The back entry simply finishes the screen.
		switch (view.getId())
		{
		case R.id.layout_left_menu:
			finish();
			break;
		// 提交
		case R.id.rl_login_submit:
			if (validateInput())
			{
				// Nothing is sent unless validateInput passes. The loading dialog is shown before
				// the call starts.
				request = new com.lidroid.xutils.http.RequestParams();
				request.setJsonBody(buildResetJson());
				showLoading();
				UserApi.getInstance().forgetPassword(request, handler);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// A null token removes every pending callback and message, so a reply arriving after
		// destruction is not handled.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
