/*
 * Shows a title-less popup screen announcing the points earned by a sign-in, read from the
 * SignInBean passed through start(). The close icon finishes the screen. Tapping the bottom area
 * opens the points mall with the stored token and then finishes. finish() is overridden, so every
 * exit path, including the back key, closes with a fade-out.
 */
package com.elrovo.supershiper.activity.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.mvp.domain.inner.SignInBean;

public class AlertIntegralActivity extends Activity{
	/**
	 * Set to this in onCreate and used by onKeyDown and the listeners; it is null until then.
	 */
	Activity activity;
	private RelativeLayout rootLayout;
	private RelativeLayout bottomLayout;
	private ImageView closeButton;
	private TextView integralText;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; auto-repeat events are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			activity.finish();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout)View.inflate(this, R.layout.vw_alert_integral_layout, null);
		// requestWindowFeature has to run before setContentView or Android throws; inflating the
		// layout earlier does not count as setting content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(rootLayout);

		bottomLayout = (RelativeLayout)findViewById(R.id.popup_see_bottom);
		closeButton = (ImageView)findViewById(R.id.iv_close);
		integralText = (TextView)findViewById(R.id.tv_getintegral);

		Bundle bundle = getIntent().getExtras();
		// Precondition: the screen is launched through start() with a non-null bean. Without one,
		// getExtras or the cast result is null and this line or the next fails.
		SignInBean signInBean = (SignInBean) bundle.getSerializable("data");
		integralText.setText("签到成功！获得" + signInBean.getTodayPoint() + "积分奖励");

		activity = this;

		closeButton.setOnClickListener(new FinishIntegralClickListener(this));
		bottomLayout.setOnClickListener(new PointsMallClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		// A zero enter animation plus the system fade-out produce the closing fade, and overriding
		// finish applies it on every exit path.
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The bean is stored under data only when it is non-null; onCreate reads that same key.
	 */
	public static void start(Context context, SignInBean bean) {
		Intent intent = new Intent(context, AlertIntegralActivity.class);

		if(bean!=null){
			intent.putExtra("data", bean);
		}
		context.startActivity(intent);
	}
}
