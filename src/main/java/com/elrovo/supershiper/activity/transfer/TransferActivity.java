/*
 * Collects an amount and an optional message for a transfer to the driver passed to start(), then
 * pays by the channel in payChannel: "1" account balance, "2" WeChat or "3" Alipay. Balance
 * payments go through AlertPasswordActivity, whose PasswordEvent comes back over EventBus and
 * triggers FriendsPresenter.transferToFriend. WeChat asks FriendsPresenter for a prepay order that
 * is sent to the WeChat app; Alipay starts with AlipayAccountCheckRunnable on a new thread, and
 * the order string given to returnAlipayTransfer is signed and handed to AlipayPayRunnable.
 * Results arrive through the TransferView and UserInfoView callbacks, and a success opens
 * TransferDetailActivity and finishes this page. lastPayClickTime throttles the pay button and is
 * cleared on cancel, error, dialog and resume paths so the next tap is accepted at once.
 */
package com.elrovo.supershiper.activity.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.PasswordCloseEvent;
import com.elrovo.supershiper.bean.eventbean.PasswordEvent;
import com.elrovo.supershiper.bean.eventbean.PayRechargeEvent;
import com.elrovo.supershiper.bean.eventbean.WXPayCloseEvent;
import com.elrovo.supershiper.crypto.RsaSigner;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.PayToDriverBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformResultBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;
import com.elrovo.supershiper.mvp.presenter.FriendsPresenter;
import com.elrovo.supershiper.mvp.presenter.UserInfoPresenter;
import com.elrovo.supershiper.mvp.view.TransferView;
import com.elrovo.supershiper.mvp.view.UserInfoView;
import com.elrovo.supershiper.ui.AlertPasswordActivity;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 向司机转账: amount and message, paid from the account balance (with the transaction password),
 * by WeChat or by Alipay.
 */
public class TransferActivity extends IBaseActivity implements TransferView, UserInfoView {

	@ViewInject(R.id.transfer_header)
	private HeaderLayout header;
	@ViewInject(R.id.iv_driver_header)
	private CircleImageView driverHeader;
	@ViewInject(R.id.tv_driver_name)
	private TextView driverNameView;
	@ViewInject(R.id.tv_driver_phone)
	private TextView driverPhoneView;
	@ViewInject(R.id.et_money)
	EditText moneyInput;
	@ViewInject(R.id.et_talk)
	EditText talkInput;
	@ViewInject(R.id.bt_total_money)
	Button totalMoneyButton;
	@ViewInject(R.id.iv_account_pay_rd)
	private ImageView accountPayRadio;
	@ViewInject(R.id.tv_account_pay_hint)
	private TextView accountPayHint;
	@ViewInject(R.id.iv_weixin_pay_rd)
	private ImageView weixinPayRadio;
	@ViewInject(R.id.iv_alipay_pay_rd)
	private ImageView alipayRadio;

	Context context;
	Handler handler = new TransferPayHandler(this);
	DriverBean driver;
	/**
	 * Amount every channel sends; starts at 0, which the total button shows in initView.
	 */
	double payAmount = 0;
	/**
	 * Set from the Alipay order and returned by getTransactionId.
	 */
	String transactionId = "";
	/**
	 * Time of the last back press that opened the give-up dialog; dispatchKeyEvent swallows
	 * repeats within 2 s of it.
	 */
	long lastBackPressTime = 0;
	/**
	 * Time of the last accepted or ignored pay tap; 0 means the next tap passes, as any real clock
	 * value is far more than 3 s past it.
	 */
	long lastPayClickTime = 0;
	FriendsPresenter friendsPresenter;
	private UserInfoPresenter userInfoPresenter;
	/**
	 * Starts as "1", matching the radio that initView shows through selectChannel.
	 */
	private String payChannel = "1";
	/**
	 * Balance as text from the cached user; pay() treats null or non-numeric text as 0.
	 */
	private String accountAmount;
	/**
	 * False until loadData reads a flag; any value but "0", null included, counts as set.
	 */
	private boolean hasPayPassword = false;
	/**
	 * Created with the field initialisers, so it exists before initView and before any payment.
	 */
	private final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	public static void start(Context context, DriverBean driverBean) {
		Intent intent = new Intent(context, TransferActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("driverBean", driverBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.transfer_layout);
		context = this;
		ViewUtils.inject(this);
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.friend_detail_transfer), R.drawable.order_back,
				new GiveUpClickListener(this));
		friendsPresenter = new FriendsPresenter(this);
		// Without the extra, driver stays null and the header fields keep their layout text.
		driver = (DriverBean) getIntent().getSerializableExtra("driverBean");
		if (driver != null) {
			if (!TextUtils2.isBlank(driver.getDriverHeadUrl())) {
				new BitmapUtils(context).display(driverHeader, driver.getDriverHeadUrl());
			}
			driverNameView.setText(TextUtils2.nullToEmpty(driver.getDriverName()));
			driverPhoneView.setText(TextUtils2.nullToEmpty(driver.getDriverMobile()));
		}
		// Shows "总计： 0.0元" at first, since payAmount is still 0 here.
		totalMoneyButton.setText("总计： " + payAmount + "元");
		selectChannel(payChannel);
		// Registered here and unregistered in onDestroy; the onEventMainThread methods get events
		// only in between.
		EventBusHelper.register(this);
		userInfoPresenter = new UserInfoPresenter(this);
		// The reply reaches returnUserInfo, which caches it and runs loadData again.
		userInfoPresenter.getUserInfo();
	}

	@Override
	protected void loadData() {
		try {
			// Reads the user cached under "userjson", so the hint shows the last known balance
			// until returnUserInfo refreshes it; any exception is printed and the previous balance
			// and password flag stay.
			UserBean userBean = JSON.parseObject(PrefsUtils.getString("userjson", ""), UserBean.class);
			accountAmount = userBean.getAccountAmount();
			hasPayPassword = !"0".equals(userBean.getHasSetTransactionPassword());
			if (!TextUtils2.isBlank(accountAmount)) {
				accountPayHint.setText("余额" + accountAmount + "元");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initListeners() {
		moneyInput.addTextChangedListener(new AmountTextWatcher(this));
		moneyInput.setOnFocusChangeListener(new AmountFocusChangeListener(this));
	}

	@Override
	protected void onResume() {
		// Coming back from another screen, such as the password page, clears the throttle so pay
		// can be tapped at once.
		lastPayClickTime = 0;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.unregister(this);
	}

	/** The transaction password was checked by AlertPasswordActivity: pay from the balance. */
	public void onEventMainThread(PasswordEvent event) {
		// Sends payAmount as text, so 12.5 goes as "12.5" and 10 as "10.0", with the current
		// message.
		friendsPresenter.transferToFriend(driver.getDriverId(), event.getTransactionPassword(), payAmount + "",
				talkInput.getText().toString());
	}

	public void onEventMainThread(PasswordCloseEvent event) {
		// The password page closed without a payment, so the throttle is cleared.
		lastPayClickTime = 0;
	}

	public void onEventMainThread(WXPayCloseEvent event) {
		finish();
	}

	/** A recharge finished: the balance is read again. */
	public void onEventMainThread(PayRechargeEvent event) {
		userInfoPresenter.getUserInfo();
	}

	@Override
	public void returnUserInfo(UserBean userBean) {
		if (userBean != null) {
			// A null reply keeps the old cache; loadData then reads whatever is stored.
			PrefsUtils.putString2("userjson", JSON.toJSONString(userBean));
		}
		loadData();
	}

	@OnClick({ R.id.rl_account_pay, R.id.rl_weixin_pay, R.id.rl_alipay_pay, R.id.bt_pay })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_account_pay:
			selectChannel("1");
			break;
		case R.id.rl_weixin_pay:
			selectChannel("2");
			break;
		case R.id.rl_alipay_pay:
			selectChannel("3");
			break;
		case R.id.bt_pay:
			moneyInput.setGravity(Gravity.RIGHT);
			String inputAmount = moneyInput.getText().toString();
			if (TextUtils2.isBlank(inputAmount)) {
				showMessageDialog("请输入转账金额!");
				break;
			}
			// The integer part is 0 or 1 to 7 digits with no leading zero, with up to two
			// decimals: "12.50" passes, "012" and "12.345" fail, and "0.00" passes here but is
			// stopped as zero below.
			if (!inputAmount.matches("^(([1-9]\\d{0,6})|(0))(\\.\\d{1,2})?$")) {
				showMessageDialog("请填写正确的转账金额!");
				break;
			}
			if (Double.parseDouble(inputAmount) <= 0.0d) {
				showToast("转账金额不能为0!");
				break;
			}
			// A second tap within 3 s is ignored.
			if ((System.currentTimeMillis() - lastPayClickTime) < 3000) {
				// Each ignored tap also restarts the 3 s window.
				lastPayClickTime = System.currentTimeMillis();
				break;
			}
			lastPayClickTime = System.currentTimeMillis();
			// The field payAmount, not the text parsed above, is the amount every channel sends.
			pay();
			break;
		default:
			break;
		}
	}

	private void selectChannel(String channel) {
		payChannel = channel;
		accountPayRadio.setVisibility("1".equals(channel) ? View.VISIBLE : View.GONE);
		weixinPayRadio.setVisibility("2".equals(channel) ? View.VISIBLE : View.GONE);
		alipayRadio.setVisibility("3".equals(channel) ? View.VISIBLE : View.GONE);
		// Switching channel clears the throttle, so a tap right after choosing a channel is
		// accepted.
		lastPayClickTime = 0;
	}

	private void pay() {
		String message = talkInput.getText().toString();
		if ("2".equals(payChannel)) {
			// Without the WeChat app the attempt stops and the throttle is cleared.
			if (!wxApi.isWXAppInstalled()) {
				showMessageDialog("您尚未安装微信，请先安装");
				lastPayClickTime = 0;
				return;
			}
			friendsPresenter.transferByWechat(driver.getDriverId(), payAmount + "", message);
		} else if ("3".equals(payChannel)) {
			// The Alipay check runs off the main thread, in AlipayAccountCheckRunnable.
			new Thread(new AlipayAccountCheckRunnable(this)).start();
		} else {
			double balance = 0;
			try {
				// A null or unparsable balance leaves 0, so any positive amount opens the
				// insufficient-funds dialog.
				balance = Double.parseDouble(accountAmount);
			} catch (Exception e) {
			}
			// Example: balance "50.00" with payAmount 60 shows the recharge dialog; 40 goes on to
			// the password checks.
			if (payAmount > balance) {
				showConfirmDialog(R.string.transfernotenoughmoney, R.string.repaymentcancel, R.string.gotorecharge,
						R.color.font2, R.color.text_data_fontcolor);
			} else if (!hasPayPassword) {
				lastPayClickTime = 0;
				new ConfirmDialogBuilder(context).setTitle(getString(R.string.pop_pay_set_password))
						.setLeftButton("取消", new DismissClickHandler(this))
						.setRightButton("去设置", new SetPasswordClickHandler(this)).show();
			} else {
				// Balance covers the amount and a password is set: the password page opens with
				// the amount as text and the tag "transfer".
				AlertPasswordActivity.start(context, payAmount + "", "transfer");
			}
		}
	}

	/**
	 * Left button: TransferErrorClickHandler, right button: TransferConfirmClickHandler; both act
	 * on the message shown.
	 */
	void showConfirmDialog(int msgRes, int leftTextRes, int rightTextRes, int leftColorRes, int rightColorRes) {
		try {
			// Opening a dialog clears the throttle; msgRes is passed to both handlers, which the
			// give-up and insufficient-funds dialogs share.
			lastPayClickTime = 0;
			new ConfirmDialogBuilder(context).setMessage(getString(msgRes))
					.setLeftButton(getString(leftTextRes), new TransferErrorClickHandler(this, msgRes))
					.setRightButton(getString(rightTextRes), new TransferConfirmClickHandler(this, msgRes))
					.showWithButtonColors(getResources().getColor(leftColorRes), getResources().getColor(rightColorRes));
		} catch (Exception e) {
			// Failures while building or showing the dialog are printed and ignored.
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The first back press, or one more than 2 s after the last, asks whether to give up
			// the transfer; a press within 2 s of it is consumed.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				showConfirmDialog(R.string.giveuptransfer, R.string.repaymentcancel, R.string.repaymentconfirm,
						R.color.text_data_fontcolor, R.color.text_data_fontcolor);
				lastBackPressTime = System.currentTimeMillis();
				// A back key-down is never passed to super.dispatchKeyEvent; other keys and
				// actions are.
				return false;
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void returnTransfer(PayToDriverBean payToDriverBean) {
		// The balance transfer succeeded: the detail page gets the driver, the reply and the
		// amount, and this page closes.
		TransferDetailActivity.start(context, driver, payToDriverBean, payAmount);
		finish();
	}

	@Override
	public void returnAlipayTransfer(AliPayBean aliPayBean) {
		// Stored before signing, so getTransactionId returns it even when signing fails.
		transactionId = aliPayBean.getTransactionId();
		try {
			// The order string is URL-decoded before signing, the signature is URL-encoded, and
			// both are joined with sign="..."&sign_type="RSA" for AlipayPayRunnable on a new
			// thread; any failure is printed and no payment starts.
			String orderInfo = URLDecoder.decode(aliPayBean.getOrderString(), "UTF-8");
			String sign = URLEncoder.encode(RsaSigner.sign(orderInfo, "YOUR_RSA_PRIVATE_KEY"), "UTF-8");
			String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
			new Thread(new AlipayPayRunnable(this, payInfo)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void returnWechatTransfer(WexinPayBean wexinPayBean) {
		PayReq payReq = new PayReq();
		// The app id is filled from getOpenId, and the same value registers the app before the
		// request is sent.
		payReq.appId = wexinPayBean.getOpenId();
		payReq.partnerId = wexinPayBean.getPartnerId();
		payReq.prepayId = wexinPayBean.getPrepayId();
		payReq.packageValue = wexinPayBean.getPackage2();
		payReq.nonceStr = wexinPayBean.getNonceStr();
		payReq.timeStamp = wexinPayBean.getTimeStamp();
		payReq.sign = wexinPayBean.getSign();
		// WXPayEntryActivity finishes the transfer from these values (type "4").
		PrefsUtils.putString2("transactionid", wexinPayBean.getTransactionId());
		PrefsUtils.putString2("wechat_type", "4");
		PrefsUtils.putString2("wxmoney", payAmount + "");
		PrefsUtils.putString2("driver_bean", JSON.toJSONString(driver));
		wxApi.registerApp(wexinPayBean.getOpenId());
		wxApi.sendReq(payReq);
	}

	@Override
	public void returnAlipayTransferResult(TransformResultBean transformResultBean) {
		// Alipay and WeChat results both open the detail page with this result and close this
		// page.
		TransferDetailActivity.start(context, driver, transformResultBean, payAmount);
		finish();
	}

	@Override
	public void returnWechatTransferResult(TransformResultBean transformResultBean) {
		returnAlipayTransferResult(transformResultBean);
	}

	@Override
	public void returnAlipayTransferCancel() {
		// A cancelled payment clears the throttle so the user can pay again at once.
		lastPayClickTime = 0;
		showMessageDialog("您取消了转账！");
	}

	@Override
	public void returnWechatTransferCancel() {
		returnAlipayTransferCancel();
	}

	@Override
	public String getTransactionId() {
		return transactionId;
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
	public void returnToLogin() {
		// Empties the stored token, starts LoginActivity, then hands over to
		// ActivityStack.exitApp.
		PrefsUtils.putString2("token", "");
		LoginActivity.start(context);
		ActivityStack.getInstance().exitApp(context);
	}

	@Override
	public void showFailError(String errCode) {
		// Errors clear the throttle; the server's text is shown as given, with
		// TransferDismissListener on the button.
		lastPayClickTime = 0;
		try {
			new MessageDialogBuilder(context).setTitle("提示").setMessage(errCode)
					.setPositiveButton("确认", new TransferDismissListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showNetworkError() {
		// Like showFailError, but with the fixed network text and TransferCloseListener on the
		// button.
		lastPayClickTime = 0;
		try {
			new MessageDialogBuilder(context).setTitle("提示").setMessage(getString(R.string.networktip))
					.setPositiveButton("确认", new TransferCloseListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
