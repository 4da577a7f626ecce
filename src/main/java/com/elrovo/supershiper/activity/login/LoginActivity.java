/*
 * Login screen that hosts a ViewPager whose current fragment supplies the phone and password or
 * code inputs. On creation, a stored non-blank token sends the user straight to the main screen;
 * otherwise SuperPahoService is stopped. Clicks go through OnClick: validateLogin or
 * validatePhoneForTell copy the current fragment's inputs into the phone and verifyCode fields, a
 * build*Json method turns them into the body, and UserApi is called with the shared handler.
 * SMSFreshEvent posts enable or disable the request-code row, and showLoading/hideLoading manage
 * one lazily created loading dialog.
 */
package com.elrovo.supershiper.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.SMSFreshEvent;
import com.elrovo.supershiper.ui.fragment.DynammicLoginFragment;
import com.elrovo.supershiper.ui.fragment.NomalLoginFragment;
import com.elrovo.supershiper.utils.Md5Utils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.NetworkUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.utils.mqtt.SuperPahoService;
import com.elrovo.supershiper.widget.LoadingDialog;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.PagerSlidingTabStrip;
import com.elrovo.supershiper.widget.SMSButton;
import com.elrovo.supershiper.widget.SizedDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FragmentActivity
{
	Context context;

	@ViewInject(R.id.tv_tell)
	private TextView tellText;

	@ViewInject(R.id.rl_tell)
	private RelativeLayout tellLayout;

	/**
	 * Null until validatePhoneForTell looks it up in the current fragment's view.
	 */
	SMSButton smsButton;

	/**
	 * Adds a "token" extra of "1", which initViews reads back from the intent extras.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();

		bundle.putSerializable("token", "1");

		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before the setContentView call inside initViews, because the window feature
		// cannot be requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.getInstance().push(this);
		initViews();
		// A stored token counts as already logged in. goToMain finishes this activity, but the
		// code still goes on to register with the event bus and call super.onCreate.
		if (!TextUtils2.isBlank(PrefsUtils.getString("token", "")))
		{
			goToMain();
		}
		else
		{
			SuperPahoService.stop(context);
		}
		// Paired with the unregister call in onDestroy, so SMSFreshEvent is delivered only while
		// the activity exists.
		EventBusHelper.register(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Makes the request-code row clickable or not, and switches its text between green and gray so
	 * the state is visible.
	 */
	public void setTellEnabled(boolean isEnabled)
	{
		LogUtils.log("LoginActivity", "-->" + isEnabled);
		tellLayout.setClickable(isEnabled);
		if (isEnabled)
		{
			tellText.setTextColor(getResources().getColor(R.color.order_detail_green));

		}
		else
		{
			tellText.setTextColor(getResources().getColor(R.color.trans_gray));

		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	private Drawable backgroundDrawable = null;

	private int defaultColor = 0xff666666;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	/**
	 * Replaced with a new RequestParams on each login or code request.
	 */
	private com.lidroid.xutils.http.RequestParams request;

	protected void initViews()
	{

		// Sets the content view, assigns context and injects the annotated fields. The pager
		// adapter must exist before the tab strip is bound to the pager.
		setContentView(R.layout.super_login_layout);
		context = this;
		ViewUtils.inject(this);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);

		pagerAdapter = new MyPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new LoginPageChangeListener(this));
		if (getIntent() != null)
		{
			if (getIntent() != null)
			{
				if (getIntent().getExtras() != null)
				{
					Bundle bundle = getIntent().getExtras();
					String token = (String) bundle.get("token");
				}
			}

		}
	}

	MyPagerAdapter pagerAdapter;

	/**
	 * Filled by validateLogin or validatePhoneForTell and stripped of spaces there once it is
	 * non-blank. buildLoginJson and buildDynamicLoginJson read this stored value.
	 */
	String phone;

	/**
	 * Holds the text of the current fragment's et_passwd field, set by validateLogin. It is used
	 * either as a password or as a dynamic code.
	 */
	private String verifyCode;

	/**
	 * Sends the password as an MD5 hash of verifyCode. It relies on validateLogin having set phone
	 * and verifyCode first. Returns null on JSONException.
	 */
	public String buildLoginJson()
	{
		String result = null;
		try
		{
			JSONObject json = new JSONObject();
			json.put("mobile", phone);
			json.put("password", Md5Utils.md5(verifyCode));
			json.put("role", "1");
			json.put("deviceId", NetworkUtils.getDeviceId(context));
			json.put("deviceType", android.os.Build.MODEL);
			json.put("systemName", "android");
			json.put("systemVersion", android.os.Build.VERSION.RELEASE);

			result = json.toString();

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike buildLoginJson, the code is sent unhashed as dynamicPassword, and a fixed appVersion
	 * is added.
	 */
	public String buildDynamicLoginJson()
	{
		String result = null;
		try
		{
			JSONObject json = new JSONObject();
			json.put("mobile", phone);
			json.put("dynamicPassword", verifyCode);
			json.put("role", "1");
			json.put("appVersion", "3.1.0");
			json.put("deviceId", NetworkUtils.getDeviceId(context));
			json.put("deviceType", android.os.Build.MODEL);
			json.put("systemName", "android");
			json.put("systemVersion", android.os.Build.VERSION.RELEASE);

			result = json.toString();

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Resets the stored last_query_banner time to 0, starts the main screen with an empty bundle,
	 * and finishes this one so Back does not return to login.
	 */
	final void goToMain()
	{
		PrefsUtils.putLong("last_query_banner", 0L);
		SuperMainActivity.start2(context, new Bundle());
		finish();
		return;
	}

	private Handler handler = new LoginResultHandler(this);

	@Override
	protected void onDestroy()
	{
		// Drops pending handler messages and closes any loading dialog before the activity goes
		// away.
		handler.removeCallbacksAndMessages(null);
		hideLoading();
		EventBusHelper.unregister(this);
		super.onDestroy();
	};

	/**
	 * Only events of type 0 change the request-code row; other types are ignored.
	 */
	public void onEventMainThread(SMSFreshEvent event)
	{
		if (event.getType() == 0)
		{
			setTellEnabled(event.isFresh());
		}

	}

	/**
	 * Builds a dialog sized from the screen dimensions. Every exception is caught and ignored, so
	 * a failure shows nothing.
	 */
	final void showUnregisterDialog(Context cont)
	{
		try
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// 获取屏幕长和高，单位为px
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			// The dialog is 24% of the screen height and 75% of the width. For example, on a
			// 1080x1920 screen it is 460 px high and 810 px wide.
			screenHeight = (int) (screenHeight * 0.24);
			LayoutInflater inflater = LayoutInflater.from(cont);
			// 指定自定义样式
			View layout = inflater.inflate(R.layout.alertdialog, null);
			SizedDialog createDialog = new SizedDialog(cont,
					(int) (0.75 * screenWidth), screenHeight, layout,
					R.style.dialog);
			LinearLayout title = (LinearLayout) layout.findViewById(R.id.title);
			LinearLayout linearLayout = (LinearLayout) layout
					.findViewById(R.id.linearLayout);
			LinearLayout bottomLayout = (LinearLayout) layout
					.findViewById(R.id.bottomLayout);
			LinearLayout linearLayout2 = (LinearLayout) layout
					.findViewById(R.id.middleLayout);
			LinearLayout linearLayout3 = (LinearLayout) layout
					.findViewById(R.id.linearLayout3);

			TextView content = (TextView) layout.findViewById(R.id.content);
			TextView phone = (TextView) layout.findViewById(R.id.phone);
			TextView leftbtn = (TextView) layout.findViewById(R.id.leftbtn);
			TextView rightbtn = (TextView) layout.findViewById(R.id.rightbtn);
			ViewGroup.LayoutParams params = linearLayout2.getLayoutParams();
			// The middle area takes two thirds of the dialog height and the bottom row one third.
			// With 460 px that gives 306 and 153, using integer division.
			params.height = screenHeight * 2 / 3;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			linearLayout2.setLayoutParams(params);
			ViewGroup.LayoutParams params2 = bottomLayout.getLayoutParams();
			params2.height = screenHeight / 3;
			params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
			bottomLayout.setLayoutParams(params2);

			// 显示数据
			leftbtn.setOnClickListener(new RegisterEntryClickListener(this,
					createDialog, cont));
			rightbtn.setOnClickListener(new DialogDismissClickListener(this,
					createDialog));
			// Only the message and the left button stay visible. The left button shows the
			// filter_ok label and its listener receives the dialog and the context.
			content.setText(R.string.unregister);
			phone.setVisibility(View.GONE);
			rightbtn.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			leftbtn.setText(R.string.filter_ok);
			// Touching outside does not close it, so the user must tap the button.
			createDialog.setCanceledOnTouchOutside(false);
			createDialog.show();
		}
		catch (Exception e)
		{
		}
	}

	// 输入手机号
	private boolean validatePhoneForTell()
	{
		// Reads the phone and the SMS button from the current fragment's view, so the fragment's
		// view must already exist. A blank or invalid number shows a dialog and returns false. A
		// valid number is kept in phone with spaces removed.
		boolean result = false;
		phone = ((EditText) pagerAdapter.currentFragment.getView()
				.findViewById(R.id.et_phone)).getText().toString();
		smsButton = ((SMSButton) pagerAdapter.currentFragment.getView()
				.findViewById(R.id.tv_tips));

		if (TextUtils2.isBlank(phone))
		{
			try
			{
				new MessageDialogBuilder(context)
						.setTitle("提示")
						.setMessage("手机号码不能为空")
						.setPositiveButton("确认",
								new LoginNetworkErrorListener(this)).show();
			}
			catch (Exception e)
			{
			}
			result = false;
		}
		else
		{
			phone = phone.replaceAll(" ", "");
			if (!AppUtils.isMobileNumber(phone))
			{

				try
				{
					new MessageDialogBuilder(context)
							.setTitle("提示")
							.setMessage("手机号码不正确")
							.setPositiveButton("确认",
									new LoginNoticeListener(this)).show();
				}
				catch (Exception e)
				{
				}
				result = false;

			}
			else
				result = true;

			return result;
		}

		return result;
	}

	private boolean validateLogin()
	{
		// Copies the current fragment's et_phone and et_passwd text into phone and verifyCode. The
		// checks run in order: phone blank, phone format, code blank. Only the first failure is
		// shown.
		boolean result = false;
		EditText etPhone = (EditText) pagerAdapter.currentFragment
				.getView().findViewById(R.id.et_phone);
		EditText etPasswd = (EditText) pagerAdapter.currentFragment
				.getView().findViewById(R.id.et_passwd);
		phone = etPhone.getText().toString();

		verifyCode = etPasswd.getText().toString();

		if (TextUtils2.isBlank(phone))
		{
			try
			{
				new MessageDialogBuilder(context)
						.setTitle("提示")
						.setMessage("手机号码不能为空")
						.setPositiveButton("确认",
								new LoginConfirmListener(this)).show();
			}
			catch (Exception e)
			{
			}

			result = false;
		}
		else
		{
			phone = phone.replaceAll(" ", "");
			if (!AppUtils.isMobileNumber(phone))
			{

				try
				{
					new MessageDialogBuilder(context)
							.setTitle("提示")
							.setMessage("手机号码不正确")
							.setPositiveButton("确认",
									new LoginRetryListener(this)).show();
				}
				catch (Exception e)
				{
				}
				result = false;
			}
			else if (TextUtils2.isBlank(verifyCode))
			{

				try
				{
					new MessageDialogBuilder(context)
							.setTitle("提示")
							.setMessage("验证码不能为空")
							.setPositiveButton("确认",
									new LoginCancelListener(this)).show();
				}
				catch (Exception e)
				{
				}

				result = false;
			}
			else
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Reads the phone directly from the current fragment's input and asks for a code with
	 * verifyCodeType "1" and receiveMode "2".
	 */
	public String buildSmsJson()
	{
		String result = null;
		phone = ((EditText) pagerAdapter.currentFragment.getView()
				.findViewById(R.id.et_phone)).getText().toString();

		try
		{
			JSONObject json = new JSONObject();
			json.put("mobile", phone);
			json.put("verifyCodeType", "1");
			json.put("role", "1");
			json.put("receiveMode", "2");

			result = json.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	@OnClick({ R.id.tv_forget_passwd, R.id.rl_login_submit, R.id.rl_tell,
			R.id.tv_quick_register, R.id.headerRightText, R.id.rl_register_submit })
	public void OnClick(View view)
	{

		// Both register entries and the quick-register link open RegisterActivity with an empty
		// argument.
		switch (view.getId())
		{
		case R.id.headerRightText:
		case R.id.rl_register_submit:
			RegisterActivity.launch(context, "");
			break;
		case R.id.rl_login_submit:

			if (validateLogin())
			{
				request = new com.lidroid.xutils.http.RequestParams();

				// The endpoint depends on the page type. NomalLoginFragment uses hashed password
				// login; any other page uses code login.
				if (pagerAdapter.currentFragment instanceof NomalLoginFragment)
				{
					request.setJsonBody(buildLoginJson());
					showLoading();
					UserApi.getInstance().loginDefault(request, handler);
				}
				else
				{
					request.setJsonBody(buildDynamicLoginJson());
					showLoading();
					UserApi.getInstance().loginVcode(request, handler);
				}
			}
			break;

		case R.id.rl_tell:
			if (validatePhoneForTell())
			{
				// Requesting a code shows no loading dialog; the reply goes to the same handler as
				// the login calls.
				request = new com.lidroid.xutils.http.RequestParams();
				request.setJsonBody(buildSmsJson());
				UserApi.getInstance().getVcode(request, handler);
			}
			break;
		case R.id.tv_forget_passwd:
			ForgetActivity.start(context);
			break;
		case R.id.tv_quick_register:
			RegisterActivity.launch(context, "");

			break;

		default:
			break;
		}
	}

	/**
	 * Caches one instance of each fragment and records the page in front, which the activity's
	 * validate and build methods read.
	 */
	public static class MyPagerAdapter extends FragmentPagerAdapter
	{
		final LoginActivity activity;

		private final String[] titles;
		Fragment currentFragment;

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object)
		{
			// Keeps currentFragment pointing at the page the pager shows as primary.
			currentFragment = (Fragment) object;
			super.setPrimaryItem(container, position, object);
		}

		public MyPagerAdapter(LoginActivity activity, FragmentManager fm)
		{
			super(fm);
			// getCount returns the length of this array, which is one, so the pager has a single
			// page.
			this.titles = new String[] { "用户登录" };

			this.activity = activity;

		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}

		@Override
		public int getCount()
		{
			return titles.length;
		}

		private NomalLoginFragment normalFragment = null;

		private DynammicLoginFragment dynamicFragment = null;

		@Override
		public Fragment getItem(int position)
		{

			LogUtils.log("LoginActivity", "切换");
			// Position 0 gives the code-login fragment; any other position gives the
			// password-login fragment. Each is created once, and currentFragment is set at
			// creation so it is non-null before setPrimaryItem runs.
			if (position == 0)
			{
				if (dynamicFragment == null)
				{
					LogUtils.log("LoginActivity", "new DynammicLoginFragment");
					dynamicFragment = DynammicLoginFragment.newInstance(position);
					currentFragment = dynamicFragment;
				}

				return dynamicFragment;

			}
			else
			{

				if (normalFragment == null)
				{

					LogUtils.log("LoginActivity", "new Normal");
					normalFragment = NomalLoginFragment.newInstance(position);
					currentFragment = normalFragment;
				}
				else
				{
					LogUtils.log("LoginActivity", "new setFocus");
					// Requesting the cached password page again moves focus to its phone input.
					normalFragment.focusPhoneInput();
				}

				return normalFragment;
			}

		}
	}

	private LoadingDialog loadingDialog;

	/**
	 * Creates the dialog only when none exists, so repeated calls reuse one instance.
	 */
	public void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setKeepVisible(true);
		}
		loadingDialog.show();
	}

	public void hideLoading()
	{
		if (loadingDialog != null)
		{
			// Clears keep-visible before dismissing, then drops the reference so the next
			// showLoading builds a new dialog. Does nothing when no dialog exists.
			loadingDialog.setKeepVisible(false);
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
