/*
 * Shows a red-packet amount passed as the intent extra "redPacketAmount". The static showing flag
 * is set in onCreate and cleared in onDestroy, so other code can check whether the popup is up.
 * The "know" button posts an AccountEvent through EventBusHelper and then closes. The back key
 * closes without posting. Both ways of closing go through finish, which swaps in a fade-out.
 */
package com.elrovo.supershiper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 红包弹窗
 *
 */
public class AlertPackageActivity extends Activity {

	private Activity activity;
	/**
	 * A single process-wide flag shared by every instance of this popup.
	 */
	public static boolean showing = false;
	@ViewInject(R.id.reward_money)
	private TextView rewardMoney;

	public static void start(Context context ,String value) {
		Intent intent = new Intent(context, AlertPackageActivity.class);
		intent.putExtra("redPacketAmount", value);
		context.startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-press event finishes. The method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			activity.finish();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vw_alert_package_layout);
		ViewUtils.inject(this);
		// The flag is raised only after the layout and injection have succeeded.
		showing = true;
		activity = this;
		String redPacketAmount = getIntent().getStringExtra("redPacketAmount");
		// If the extra is missing, the string is null and the text view shows nothing.
		rewardMoney.setText(redPacketAmount);
	}
	
	@Override
	protected void onDestroy() {
		LogUtils.log("AlertPackageActivity", "onDestroy");
		showing = false;
		super.onDestroy();
	}

	@OnClick(value = { R.id.know })
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.know:
				// Listeners get the AccountEvent only through this button, not when the popup is
				// closed with back.
				EventBusHelper.post(new AccountEvent());
				AlertPackageActivity.this.finish();
				break;
			
			default:
				break;
		}
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, android.R.anim.fade_out);
	}
}
