package com.elrovo.supershiper.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;

/**
 * Base of the sign-in and points-mall screens. onCreate runs the hooks a subclass overrides:
 * initLayout and initView (which set the content), then the view injection, then initData,
 * initListeners and loadData. It sets no content itself.
 */
public abstract class BaseActivity extends Activity {

	/** Dialog that DelayedDismissTask closes. */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initView();
		ViewUtils.inject(this);
		initData();
		initListeners();
		loadData();
	}

	public void initLayout() {
	}

	public void initView() {
	}

	public void initData() {
	}

	public void initListeners() {
	}

	public void loadData() {
	}

	/**
	 * Shows msg in a small dialog that DelayedDismissTask closes about two seconds later.
	 */
	public void loadGuide(String msg) {
		View view = LayoutInflater.from(this).inflate(R.layout.message_box_layout, null);
		view.findViewById(R.id.dialogTitle).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.dialogText)).setText(msg);
		dialog = new Dialog(this, R.style.messagebox_style);
		dialog.setContentView(view);
		dialog.show();
		new DelayedDismissTask(this).execute();
	}
}
