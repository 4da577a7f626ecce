/*
 * Runs a loan repayment screen. start5 passes the amount and a repayment list through the Intent,
 * and the "repayment_type" preference ("1" balance, "2" WeChat, "3" Alipay) chooses what the
 * submit button does. The balance path checks the cached balance, then opens a password screen;
 * the PassPasswordEvent it posts makes the presenter call. The WeChat path asks the presenter for
 * a payment payload and sends it to the WeChat API. The Alipay path starts AccountCheckTask, and
 * returnAlipayRepayment signs the returned order string and starts AlipayPayTask2. Presenter
 * callbacks then open the success screen or show dialogs, sharing the lastClickTime and
 * passwordEntered state with the click and event handlers.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.crypto.RsaSigner;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.bean.eventbean.PassPasswordEvent;
import com.elrovo.supershiper.bean.eventbean.PasswordCloseEvent;
import com.elrovo.supershiper.bean.eventbean.PayRechargeEvent;
import com.elrovo.supershiper.bean.eventbean.RepaymentActivityShowDialogEvent;
import com.elrovo.supershiper.bean.eventbean.WXPayCloseEvent;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.BalanceRepaymentBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;
import com.elrovo.supershiper.mvp.presenter.SuperLoanPresenter;
import com.elrovo.supershiper.mvp.presenter.UserInfoPresenter;
import com.elrovo.supershiper.mvp.view.RepaymentView;
import com.elrovo.supershiper.mvp.view.UserInfoView;
import com.elrovo.supershiper.ui.AlertPasswordActivity;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RepaymentView for the SuperLoanPresenter callbacks and UserInfoView for
 * returnUserInfo, so both presenters report back to this one instance.
 */
public class RepaymentActivity extends IBaseActivity implements RepaymentView,
		UserInfoView {
	/**
	 * Set to this in initView and used for dialogs, popups and starting other activities.
	 */
	Context context;
	@ViewInject(R.id.rl_parent)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	@ViewInject(R.id.iv_repayment_type)
	ImageView typeImage;
	@ViewInject(R.id.tv_repayment_type)
	TextView typeText;
	@ViewInject(R.id.tv_repayment_money)
	private TextView amountText;
	@ViewInject(R.id.rl_noInfo)
	RelativeLayout noInfoLayout;
	SuperLoanPresenter superLoanPresenter;
	List<String> repayList;
	private String password;
	private PayReq payReq;
	/**
	 * Built while the activity is constructed, then registered twice: in initView with a fixed id,
	 * and again in returnWechatRepayment with the id the server sends.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	String transactionId;
	private String amount;
	private UserInfoPresenter userInfoPresenter;

	/**
	 * 
	 * 打开页面
	 * 
	 * @param context
	 */
	public static void start5(Context context, String amount,
			ArrayList<String> repayList) {
		// Both extras use keys ("repkay_amount", "repkay_list") that loadData reads back
		// unchanged, so any rename must touch both places.
		Intent intent = new Intent(context, RepaymentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("repkay_amount", amount);
		intent.putStringArrayListExtra("repkay_list", repayList);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.repayment_layout);
		context = this;
		// Must come after setContentView, because the @ViewInject fields are looked up in the
		// inflated layout and header is used on the next line.
		ViewUtils.inject(this);
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);

		header.setLeftImageButton(getString(R.string.repaymenting),
				R.drawable.order_back, headerListener);
		superLoanPresenter = new SuperLoanPresenter(this);
		// Registration is paired with unregister in onDestroy; events arrive in the
		// onEventMainThread overloads below.
		EventBusHelper.register(this);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		payReq = new PayReq();
		userInfoPresenter = new UserInfoPresenter(this);
	}

	public void onEventMainThread(PayRechargeEvent event) {
		LogUtils.debug("RepaymentActivity", "PayRechargeEvent");
		// The refreshed user comes back through returnUserInfo, which rewrites the cached
		// "userjson" that the balance check reads.
		userInfoPresenter.getUserInfo();
	}

	@Override
	protected void initListeners() {
		// Defaults to "1" when nothing is stored, so balance repayment is shown first; any other
		// stored value leaves the layout's own icon and text.
		String value = PrefsUtils.getString("repayment_type", "1");
		if ("2".equals(value)) {
			typeImage.setImageResource(R.drawable.me_account_icon_wechat);
			typeText.setText(R.string.wechat_recharge_type);
		} else if ("3".equals(value)) {
			typeImage.setImageResource(R.drawable.me_account_icon_pay);
			typeText.setText(R.string.alipay_recharge_type);
		} else if ("1".equals(value)) {
			typeImage.setImageResource(R.drawable.me_loan_icon_money);
			typeText.setText(R.string.account_repayment_type);

		}
	}

	/**
	 * 
	 * 数据初始化
	 */
	@Override
	protected void loadData() {
		// Reads the extras start5 wrote. The amount stays a string and is parsed only for the
		// balance comparison and shown with a yuan suffix.
		amount = (String) getIntent().getExtras().getSerializable(
				"repkay_amount");
		amountText.setText(amount + "元");
		repayList = getIntent().getExtras().getStringArrayList("repkay_list");
	}

	/**
	 * Debounce time for the submit button. It is reset to 0 in onResume, after the type popup
	 * opens, on PasswordCloseEvent and on Alipay cancel, so the next submit is not blocked.
	 */
	long lastClickTime = 0;

	@Override
	protected void onResume() {
		lastClickTime = 0;
		super.onResume();
	}

	@OnClick({ R.id.btn_submit, R.id.rl_repayment_type })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:

			LogUtils.debug("RepaymentActivity", "点击去还款：payTime：" + lastClickTime
					+ " currentTime:" + System.currentTimeMillis());

			// Every blocked click also moves lastClickTime forward. Clicks at 10000, 11500 and
			// 13000 ms are all blocked, because each one falls within 3000 ms of the one before.
			if (System.currentTimeMillis() - lastClickTime < 3000) {
				lastClickTime = System.currentTimeMillis();
				LogUtils.debug("RepaymentActivity", "被阻截了");
				return;
			}

			lastClickTime = System.currentTimeMillis();
			LogUtils.debug("RepaymentActivity", "马上还款");

			String value = PrefsUtils.getString("repayment_type", "1");
			if ("1".equals(value)) {
				try {
					// If the cached JSON is missing or unparsable, the exception is caught and the
					// password screen still opens. If either number fails to parse, money stays 0,
					// so the dialog is skipped. Example: balance "50.00" and amount "80" give 80 >
					// 50, so the recharge prompt shows and submission stops.
					UserBean bean = JSON.parseObject(
							PrefsUtils.getString("userjson", ""), UserBean.class);
					String accountAmount = bean.getAccountAmount();
					double yue = 0;
					double money = 0;
					try {
						yue = Double.parseDouble(accountAmount);
						money = Double.parseDouble(amount);
					} catch (Exception e) {
					}
					if (money > yue) {
						showConfirmDialog(
								R.string.repaymentnotenoughmoney,
								R.string.repaymentcancel,
								R.string.gotorecharge, R.color.font2,
								R.color.text_data_fontcolor);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The repayment itself is not sent here; it runs when the password screen posts
				// PassPasswordEvent.
				AlertPasswordActivity.start(context, amount, "repayment");
			} else if ("2".equals(value)) {

				// Both WeChat checks return before the presenter call, so no payment order is
				// requested without a usable WeChat app.
				if (!msgApi.isWXAppInstalled()) {
					showMessageDialog("您尚未安装微信，请先安装");

					return;
				}

				if (!msgApi.isWXAppSupportAPI()) {
					showMessageDialog("您安装的微信版本太旧了，请下载最新的");

					return;
				}
				// The presenter answers through returnWechatRepayment, which fills payReq and
				// sends it.
				superLoanPresenter.getWechatRepayment(repayList);
			} else if ("3".equals(value)) {
				startAlipayPayment();
			}

			break;
		case R.id.rl_repayment_type:
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.alpha_anim);
			noInfoLayout.setVisibility(View.VISIBLE);
			noInfoLayout.startAnimation(anim);
			showPayTypePopup();

			// Cleared so that a submit right after choosing a new type is not caught by the 3000
			// ms debounce.
			lastClickTime = 0;
			break;
		}
	}

	/**
	 * 选择还款方式弹框
	 */
	final void showPayTypePopup() {
		// Inflates a new popup on every call and marks the current type from preferences. Each row
		// gets a listener that holds the three tick views and the window.
		final View popview = LayoutInflater.from(context).inflate(
				R.layout.vw_choose_recharge_type, null);
		RelativeLayout rl_wechat = (RelativeLayout) popview
				.findViewById(R.id.rl_wechat);
		RelativeLayout rl_choosecoupon = (RelativeLayout) popview
				.findViewById(R.id.rl_choosecoupon);
		RelativeLayout rl_alipay = (RelativeLayout) popview
				.findViewById(R.id.rl_alipay);
		RelativeLayout rl_account_repayment = (RelativeLayout) popview
				.findViewById(R.id.rl_account_repayment);
		View line1 = popview.findViewById(R.id.line1);
		final ImageView iv_choose_wechat = (ImageView) popview
				.findViewById(R.id.iv_choose_wechat);
		final ImageView iv_choose_alipay = (ImageView) popview
				.findViewById(R.id.iv_choose_alipay);
		final ImageView iv_choose_account_repayment = (ImageView) popview
				.findViewById(R.id.iv_choose_account_repayment);
		TextView tv_account = (TextView) popview.findViewById(R.id.tv_account);
		TextView tv_choose_title = (TextView) popview
				.findViewById(R.id.tv_choose_title);
		// On any failure the balance line keeps the layout's default text.
		try {
			UserBean bean = JSON.parseObject(
					PrefsUtils.getString("userjson", ""), UserBean.class);
			String accountAmount = bean.getAccountAmount();
			tv_account.setText("可用余额" + accountAmount + "元");
		} catch (Exception e) {
		}

		tv_choose_title.setText("选择支付方式");
		rl_account_repayment.setVisibility(View.VISIBLE);
		line1.setVisibility(View.VISIBLE);
		String value = PrefsUtils.getString("repayment_type", "1");
		if ("2".equals(value)) {
			iv_choose_wechat.setVisibility(View.VISIBLE);
			iv_choose_alipay.setVisibility(View.GONE);
			iv_choose_account_repayment.setVisibility(View.GONE);
		} else if ("3".equals(value)) {
			iv_choose_wechat.setVisibility(View.GONE);
			iv_choose_alipay.setVisibility(View.VISIBLE);
			iv_choose_account_repayment.setVisibility(View.GONE);
		} else if ("1".equals(value)) {
			iv_choose_wechat.setVisibility(View.GONE);
			iv_choose_alipay.setVisibility(View.GONE);
			iv_choose_account_repayment.setVisibility(View.VISIBLE);
		}
		// The last argument makes the popup focusable. A background drawable is set because
		// PopupWindow needs one for outside touches to dismiss it; 0xffffff has a zero alpha byte,
		// so it is transparent.
		final PopupWindow window = new PopupWindow(popview,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0xffffff));
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
		window.setOnDismissListener(new RepaymentTypePopupDismissListener(this));
		rl_choosecoupon.setOnClickListener(new PopupDismissClickListener(this,
				window));
		rl_wechat
				.setOnClickListener(new WechatRepaymentTypeSelectListener(
						this, iv_choose_wechat, iv_choose_alipay,
						iv_choose_account_repayment, window));
		rl_alipay
				.setOnClickListener(new AlipayRepaymentTypeSelectListener(
						this, iv_choose_wechat, iv_choose_alipay,
						iv_choose_account_repayment, window));
		rl_account_repayment
				.setOnClickListener(new BalanceRepaymentTypeSelectListener(
						this, iv_choose_wechat, iv_choose_alipay,
						iv_choose_account_repayment, window));

	}

	@Override
	protected void onDestroy() {
		EventBusHelper.unregister(this);
		super.onDestroy();
	}

	/**
	 * Sets passwordEntered so that a later showFailError offers another repayment type instead of
	 * showing the plain server message.
	 */
	public void onEventMainThread(PassPasswordEvent event) {
		if (event != null) {
			password = event.getPassword();
			superLoanPresenter.getBalanceRepayment(repayList, password);
			passwordEntered = true;
		}
	}

	/**
	 * This activity posts this event itself on success, so both success callbacks end up closing
	 * this screen.
	 */
	public void onEventMainThread(WXPayCloseEvent event) {
		finish();
	}

	/**
	 * Reopens the type popup with the same fade as tapping the type row, but does not reset
	 * lastClickTime.
	 */
	public void onEventMainThread(RepaymentActivityShowDialogEvent event) {
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.alpha_anim);
		noInfoLayout.setVisibility(View.VISIBLE);
		noInfoLayout.startAnimation(anim);
		showPayTypePopup();
	}

	public void onEventMainThread(PasswordCloseEvent event) {
		lastClickTime = 0;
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
			new MessageDialogBuilder(context)
					.setTitle("提示")
					.setMessage("网络不稳定")
					.setPositiveButton("确认",
							new RepaymentAlertDismissListener(
									this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showFailError(String message) {
		try {
			// The flag is cleared here, and also in buildRepaymentBean, so only the first failure
			// after a password submit gets the two-button dialog.
			if (passwordEntered) {
				showConfirmDialog(R.string.repaymentfailure,
						R.string.otherrepaymenttype, R.string.repaymentcancel,
						R.color.text_data_fontcolor, R.color.font2);
				passwordEntered = false;
			} else {
				new MessageDialogBuilder(context)
						.setTitle("提示")
						.setMessage(message)
						.setPositiveButton("确认",
								new RepaymentNoticeDismissListener(this))
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 返回到登陆界面
	 */
	@Override
	public void returnToLogin() {
		// Clears the stored token before opening login, then calls exitApp on the activity stack.
		PrefsUtils.putString2("token", "");
		LoginActivity.start(context);
		ActivityStack.getInstance().exitApp(context);
	}

	/**
	 * Takes the transaction id and time from the server bean but the amount from this screen's own
	 * string, then clears passwordEntered.
	 */
	private BalanceRepaymentBean buildRepaymentBean(BalanceRepaymentBean bean) {
		passwordEntered = false;
		BalanceRepaymentBean balanceBean = new BalanceRepaymentBean();
		balanceBean.setTransactionId(bean.getTransactionId());
		balanceBean.setRepayTime(bean.getRepayTime());
		balanceBean.setRepayAmount(amount);
		return balanceBean;
	}

	/**
	 * 余额支付返回
	 */
	@Override
	public void returnBalanceRepayment(BalanceRepaymentBean balanceBean) {
		// A null result is ignored. OutMoneyEvent goes to other subscribers, and WXPayCloseEvent
		// makes this activity finish itself.
		if (balanceBean != null) {
			EventBusHelper.post(new OutMoneyEvent());
			EventBusHelper.post(new WXPayCloseEvent());
			RepaymentSuccessActivity.start(context, buildRepaymentBean(balanceBean));
		}
	}

	/**
	 * 微信支付返回
	 */
	@Override
	public void returnWechatRepayment(WexinPayBean wexinPayBean) {
		LogUtils.debug("RepaymentActivity", wexinPayBean.toString());
		// appId is filled from getOpenId, and the same value re-registers msgApi before sendReq.
		// The transaction id, type "3" and amount are saved to preferences so they are kept after
		// this screen.
		payReq.appId = wexinPayBean.getOpenId();
		payReq.partnerId = wexinPayBean.getPartnerId();
		payReq.prepayId = wexinPayBean.getPrepayId();
		payReq.packageValue = wexinPayBean.getPackage2();
		payReq.nonceStr = wexinPayBean.getNonceStr();
		payReq.timeStamp = wexinPayBean.getTimeStamp();
		payReq.sign = wexinPayBean.getSign();
		PrefsUtils.putString2("transactionid", wexinPayBean.getTransactionId());
		PrefsUtils.putString2("wechat_type", "3");
		PrefsUtils.putString2("wxmoney", amount);
		msgApi.registerApp(wexinPayBean.getOpenId());
		msgApi.sendReq(payReq);
	}

	@Override
	public void returnWechatRepaymentCancel(QueryBean bean) {

	}

	@Override
	public void returnWechatRepaymentResult(BalanceRepaymentBean bean) {

	}

	/**
	 * 
	 * 支付宝data返回
	 */
	@Override
	public void returnAlipayRepayment(AliPayBean aliPayBean) {
		// The transaction id goes to the same "transactionid" key the WeChat path uses. The order
		// string is URL-decoded before it is signed.
		transactionId = aliPayBean.getTransactionId();
		PrefsUtils.putString2("transactionid", transactionId);
		String orderInfo = aliPayBean.getOrderString();
		try {
			loadGuide(URLDecoder.decode(orderInfo, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 支付宝data返回取消
	 */
	@Override
	public void returnAlipayRepaymentCancel(QueryBean queryBean) {
		// Always clears the debounce; the cancel message is shown only when the status is exactly
		// "success".
		lastClickTime = 0;
		if (queryBean != null && "success".equals(queryBean.getStatus())) {
			showMessageDialog("您取消了支付！");
		}
	}

	@Override
	public void returnAliPayRepaymentResult(BalanceRepaymentBean bean) {
		// Unlike the balance callback, this one also calls finish directly, on top of the posted
		// WXPayCloseEvent.
		if (bean != null) {
			EventBusHelper.post(new OutMoneyEvent());
			EventBusHelper.post(new WXPayCloseEvent());
			RepaymentSuccessActivity.start(context, buildRepaymentBean(bean));
			finish();
		}
	}

	private void startAlipayPayment() {
		initAll();
	}

	/*
	 * Runs AccountCheckTask on a background thread.
	 */
	public void initAll() {
		// Every call starts a new plain thread; only the submit debounce limits repeats.
		AccountCheckTask checktask = new AccountCheckTask(this);
		Thread thread = new Thread(checktask);
		thread.start();
	}

	/**
	 * Signs the order info and starts the payment task on a background thread.
	 */
	public void loadGuide(String strOrderInfo) {
		// Only the signature is URL-encoded; the order string stays decoded. For order a="1" the
		// result is a="1"&sign="<encoded>"&sign_type="RSA". If encoding throws, the raw signature
		// is used.
		String sign = signOrder(strOrderInfo);
		// 仅需对sign 做URL编码
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = strOrderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		AlipayPayTask2 alipayPayTask = new AlipayPayTask2(this, payInfo);
		Thread thread2 = new Thread(alipayPayTask);
		thread2.start();
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String signOrder(String content) {
		// 使用商户申请的私钥对订单信息进行签名
		return RsaSigner
				.sign(content,
						"YOUR_RSA_PRIVATE_KEY");
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	public String getSignType() {
		// Must match the RSA signing in signOrder, since both are appended to the same payInfo.
		return "sign_type=\"RSA\"";
	}

	/**
	 * Both button listeners get MessageId, which lets one handler pair serve the not-enough-money,
	 * failure and give-up dialogs; the colour ids are resolved through getResources.
	 */
	final void showConfirmDialog(int MessageId, int left, int right,
			int leftColor, int rightColor) {
		try {
			new ConfirmDialogBuilder(
					context)
					.setMessage(getResources().getString(MessageId))
					.setLeftButton(getResources()
							.getString(left),
							new RepaymentErrorDialogListener(
									this,
									MessageId))
					.setRightButton(getResources().getString(
							right),
							new RepaymentErrorDialogAction(
									this,
									MessageId))
					.showWithButtonColors(getResources().getColor(
							leftColor),
							getResources().getColor(
									rightColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	long lastBackTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down event is handled here, and it is never passed to super.
		// lastBackTime starts at 0, so the first press always shows the dialog. A press at T shows
		// it, one at T+1500 is swallowed, and one at T+2500 shows it again.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				showConfirmDialog(R.string.giveuprepayment,
						R.string.repaymentcancel, R.string.repaymentconfirm,
						R.color.text_data_fontcolor,
						R.color.text_data_fontcolor);
				lastBackTime = System.currentTimeMillis();
				return false;
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 
	 * handler
	 */
	Handler handler = new RepaymentResultHandler(
			this);

	/**
	 * Field initialisers run before initView, so this listener already exists when it is passed to
	 * setLeftImageButton.
	 */
	private HeaderClickListener headerListener = new GiveUpRepaymentPromptListener(
			this);

	/**
	 * Set once a balance repayment was submitted with the password.
	 */
	private boolean passwordEntered = false;

	/**
	 * Caches the user as JSON under "userjson", the key read by the balance check and the popup's
	 * balance text.
	 */
	@Override
	public void returnUserInfo(UserBean bean) {
		if (bean != null) {
			try {
				PrefsUtils.putString2("userjson", JSON.toJSONString(bean));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
