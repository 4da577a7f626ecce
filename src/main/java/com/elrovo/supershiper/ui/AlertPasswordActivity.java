/*
 * Popup for entering the payment password, with the amount shown above the grid. start passes the
 * amount as "money" and a type string as "type". When the grid is full, onInputFinished saves the
 * password and asks PasswordPresenter to check it. The presenter can read the entry through
 * getPassword. The verdict returns in returnCorrentBean, which posts a PassPasswordEvent for type
 * "repayment" or a PasswordEvent otherwise, or shows a toast if the password is wrong, then
 * closes. Most other PasswordView getters return null.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.PassPasswordEvent;
import com.elrovo.supershiper.bean.eventbean.PasswordEvent;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.CorrectBean;
import com.elrovo.supershiper.mvp.presenter.PasswordPresenter;
import com.elrovo.supershiper.mvp.view.PasswordView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.gridpasswordview.GridPasswordView;
import com.elrovo.supershiper.widget.gridpasswordview.OnPasswordChangedListener;

/**
 * 密码输入
 *
 */
public class AlertPasswordActivity extends IBaseActivity implements PasswordView, OnPasswordChangedListener {

	private RelativeLayout rootLayout;
	private ImageView closeButton; // 关闭按钮
	private TextView moneyText; // 金额
	private GridPasswordView passwordView;
	/**
	 * Holds this activity as the Context for dialogs, toasts and login navigation in the
	 * callbacks.
	 */
	private Activity activity3;
	private PasswordPresenter presenter;
	private String password;
	private String type;
	/**
	 * Both values travel in a Bundle, and initView and loadData read them from getExtras.
	 */
	public static void start(Context context, String text, String type) {
		Intent intent = new Intent(context, AlertPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("money", text);
		bundle.putSerializable("type", type);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the first back press, which consumes it, so back never closes this
		// screen. Only the close button or a non-null check result closes it.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void initView() {
		rootLayout = (RelativeLayout) View.inflate(this, R.layout.vw_alert_password_layout, null);
		// requestWindowFeature still runs before setContentView. Inflating the layout first does
		// not count as setting content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(rootLayout);
		closeButton = (ImageView) findViewById(R.id.pop_button_close);
		moneyText = (TextView) findViewById(R.id.tv_money);
		passwordView = (GridPasswordView) findViewById(R.id.gpv_normal);
		closeButton.setOnClickListener(new PasswordCloseClickListener(this));
		passwordView.setOnPasswordChangedListener(this);
		activity3 = this;
		// Registering with ActivityStack lets exitApp in returnToLogin close this screen along
		// with the others.
		ActivityStack.getInstance().push(this);
		presenter = new PasswordPresenter(this);
		// The type picks which event is posted after a correct password. Without extras,
		// getExtras() is null and this line throws.
		type = getIntent().getExtras().getString("type");
	}

	@Override
	protected void loadData() {
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			// The yuan string resource is prefixed to the amount. A missing "money" extra shows as
			// "null" after it.
			moneyText.setText(getString(R.string.yuan) + bundle.getString("money"));
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void returnToLogin() {
		// The token is blanked before the login screen is opened and the stack is cleared.
		PrefsUtils.putString2("token", "");
		LoginActivity.start(activity3);
		ActivityStack.getInstance().exitApp(activity3);
	}

	@Override
	public void showProgress() {
		showLoading();
	}

	@Override
	public void closeProgress() {
		hideLoading();
	}

	@Override
	public void showNetworkError() {
		try {
			// Any exception from building or showing the dialog is printed and swallowed, so a
			// failed dialog cannot crash the popup.
			new MessageDialogBuilder(activity3).setTitle("提示").setMessage(getResources().getString(R.string.networktip)).setPositiveButton("确认", new PasswordDialogDismissListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showFailError(String errCode) {
		try {
			// The errCode text is shown as the message. The button uses a different listener class
			// from the network error dialog.
			new MessageDialogBuilder(activity3).setTitle("提示").setMessage(errCode).setPositiveButton("确认", new PasswordDialogCancelListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void returnCorrentBean(CorrectBean correctBean) {
		// A null bean changes nothing, and the popup stays open.
		if (null != correctBean) {
			if ("1".equals(correctBean.getIsCorrect())) {
				// Any type other than "repayment", including null, takes the PasswordEvent branch.
				if("repayment".equals(type)){
					// Repayment sends the value saved in onInputFinished. Other types read the
					// current content of the input.
					EventBusHelper.post(new PassPasswordEvent(password));
				}else{
					EventBusHelper.post(new PasswordEvent(passwordView.getPassWord()));
				}
			} else {
				// A wrong password shows a toast and still reaches finish, so the user must reopen
				// the popup to try again.
				Toast.makeText(activity3, "密码错误", Toast.LENGTH_SHORT).show();
			}
			finish();
		}
	}

	@Override
	public String getPhone() {
		// This screen only checks the payment password, so the phone, new password, code and code
		// type getters all return null.
		return null;
	}

	@Override
	public void returnVerifyCode() {
	}

	@Override
	public String getNewPassword() {
		return null;
	}

	@Override
	public String getVerifycode() {
		return null;
	}

	@Override
	public String getVerifyType() {
		return null;
	}

	@Override
	public void returnCorrectVerifyCode(CorrectBean correctBean) {
	}

	@Override
	public void returnModifyOK(QueryBean queryBean) {
	}

	@Override
	public void loadGuide(String redUrl) {
	}

	@Override
	public void onInputFinished(String password) {
		// The password is saved before the presenter call, so returnCorrentBean can send it for
		// the repayment type even if the grid changes later.
		this.password = password;
		presenter.judgeChargePassword();
	}

	@Override
	public String getPassword() {
		// Reads what the grid holds at the moment of the call, not the value saved in
		// onInputFinished.
		return passwordView.getPassWord();
	}
}
