/*
 * Title-less prompt screen that performs the daily sign-in. A tap on the bottom area calls
 * requestSignIn, which checks connectivity and posts an empty JSON body to the sign-in endpoint.
 * SignInResponseCallback then handles the reply and, on success, opens AlertIntegralActivity and
 * finishes this screen. Back-key and finish behave as in AlertIntegralActivity and close with a
 * fade-out.
 */
package com.elrovo.supershiper.activity.sign;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.base.BaseActivity;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.utils.NetworkUtils2;
import com.elrovo.supershiper.utils.common.ToastUtil;

import org.json.JSONObject;

public class AlertSignActivity extends BaseActivity {
	/**
	 * Set to this in onCreate; requestSignIn and the response callback use it as the Context.
	 */
	Activity activity;
	private RelativeLayout rootLayout;
	private RelativeLayout bottomLayout;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			// Only a non-repeated back press finishes the screen.
			activity.finish();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout)View.inflate(this, R.layout.vw_alert_sign_layout, null);
		// This must come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(rootLayout);

		bottomLayout = (RelativeLayout)findViewById(R.id.popup_sign_bottom);

		activity = this;

		bottomLayout.setOnClickListener(new SignInClickListener(this));
	}

	/**
	 * When the device is offline a toast is shown and no request is sent; any exception while
	 * building or posting the request is printed and swallowed.
	 */
	final void requestSignIn() {
		try {
			if (!NetworkUtils2.isOnline(this.activity)) {
				ToastUtil.showShortToast("亲,没有可用的网络!");
			} else {
				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
				JSONObject json = new JSONObject();
				// The body is an empty JSON object, so the request carries no fields of its own.
				params.setJsonBody(json.toString());
				ApiClient.getInstance().postJson("http://api.cargo.example:86/v011/sign_in/do", params, new SignInResponseCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	/**
	 * The layout and the listener are set up in onCreate, so these hooks are empty.
	 */
	@Override
	public void initView() {
		
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void loadData() {

	}
}
