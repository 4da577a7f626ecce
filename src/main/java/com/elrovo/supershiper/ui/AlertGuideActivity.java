/*
 * Shows a popup image. start packs a GuideBean into the intent under the key "url". onCreate reads
 * it back, injects the views and asks Universal Image Loader to load the bean's image URL with a
 * GuideImageLoadListener. Tapping the image or pressing back closes the popup, and finish replaces
 * the exit animation with a fade-out.
 */
package com.elrovo.supershiper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.GuideBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 引导图弹窗
 *
 */
public class AlertGuideActivity extends Activity {

	private Activity activity;
	@ViewInject(R.id.iv_guide)
	ImageView guideImage;

	public static void start(Context context, GuideBean bean) {
		Intent intent = new Intent(context, AlertGuideActivity.class);
		Bundle bundle = new Bundle();
		// The whole bean is stored under "url", and onCreate must read the same key. Without this
		// extra, onCreate throws on the null bean.
		bundle.putSerializable("url", bean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-press event finishes, so held-key repeats are ignored. The method
		// then returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.finish();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request must come before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vw_alert_guide_layout);
		// The injection fills guideImage and binds the @OnClick method, so it must run after the
		// layout is set.
		ViewUtils.inject(this);
		activity = this;
		GuideBean guideBean = (GuideBean) getIntent().getSerializableExtra("url");
		// The image is loaded asynchronously. Putting it on screen is left to the listener, which
		// is given both this activity and the bean.
		ImageLoader.getInstance().loadImage(guideBean.getImageUrl(), new GuideImageLoadListener(this, guideBean));
	}

	@Override
	protected void onDestroy() {
		LogUtils.log("AlertGuidActivity", "onDestroy");
		super.onDestroy();
	}

	@OnClick(value = { R.id.iv_guide })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_guide:
			AlertGuideActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// An enter animation of 0 means none. Only the fade-out plays as the popup closes.
		overridePendingTransition(0, android.R.anim.fade_out);
	}
}
