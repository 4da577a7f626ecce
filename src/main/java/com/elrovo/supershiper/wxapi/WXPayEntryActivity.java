/*
 * Receives WeChat SDK callbacks and turns a payment response into a server check for one of four
 * flows: order payment, account recharge, loan repayment or transfer to a driver. onResp reads the
 * flow type and transaction id from preferences, then either asks the matching presenter to
 * confirm success or report a cancellation, or shows a failure dialog straight away. The
 * presenters answer through the view methods here, which open a result screen, post event bus
 * notifications or show a dialog whose listener finishes the activity. The api field must be
 * created in onCreate before onNewIntent can hand it a new intent.
 */
package com.elrovo.supershiper.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.pay.PayDetailActivity;
import com.elrovo.supershiper.activity.pay.RepaymentSuccessActivity;
import com.elrovo.supershiper.activity.transfer.TransferDetailActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.eventbean.MessageActivityEvent;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.bean.eventbean.TransportMessageEvent;
import com.elrovo.supershiper.bean.eventbean.WXPayCloseEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryOrderPay;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.BalanceRepaymentBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.mvp.domain.inner.PayToDriverBean;
import com.elrovo.supershiper.mvp.domain.inner.RechargeResultBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformResultBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;
import com.elrovo.supershiper.mvp.presenter.FriendsPresenter;
import com.elrovo.supershiper.mvp.presenter.OrderPayPresenter;
import com.elrovo.supershiper.mvp.presenter.SuperAccountPresenter;
import com.elrovo.supershiper.mvp.presenter.SuperLoanPresenter;
import com.elrovo.supershiper.mvp.view.OrderPayView;
import com.elrovo.supershiper.mvp.view.RechargeView;
import com.elrovo.supershiper.mvp.view.RepaymentView;
import com.elrovo.supershiper.mvp.view.TransferView;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 微信支付,充值,转账,还款
 */
public class WXPayEntryActivity extends Activity implements OrderPayView,
		RechargeView, RepaymentView, TransferView, IWXAPIEventHandler {

	/**
	 * Used for LogUtils.debug calls; the Log.d call in onResp repeats the same text as a literal.
	 */
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Created once in onCreate and reused by onNewIntent; handleIntent reports responses back
	 * through onResp on this activity.
	 */
	private IWXAPI api;
	private Context context;
	private OrderPayPresenter orderPayPresenter;
	private SuperLoanPresenter superLoanPresenter;
	private SuperAccountPresenter superAccountPresenter;
	private FriendsPresenter friendsPresenter;
	/**
	 * Refreshed from the "transactionid" preference on every payment response, passed to the
	 * recharge, repayment and transfer presenters, and returned by getTransactionId; null until
	 * the first payment response arrives.
	 */
	private String transactionId;// 充值支付返回的id

	/**
	 * Package-private and read by RepaymentDialogListener; compared as strings, so an empty or
	 * unknown value matches no branch in onResp.
	 */
	String wechatType;// 微信支付类型 1为微信支付 2为微信充值 3为微信还款 4为微信转账

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		context = this;

		// Must run before handleIntent below and before any onNewIntent call, both of which use
		// api.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); // APP_ID是在微信开放平台上绑定开发者所生成的应用ID

		// Hands the launch intent to the SDK so a payment response that started this activity
		// reaches onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one the
		// activity was launched with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Requests sent from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	// 微信发送的请求将回调到onResp方法
	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity",
				"onPayFinish, errCode = " + resp.errCode);

		// 5 为微信支付的响应类型
		if (resp.getType() == 5) {
			// Both values are read at response time from preferences, not from the intent, so each
			// response uses whatever was stored last.
			transactionId = PrefsUtils.getString("transactionid", "");

			wechatType = PrefsUtils.getString("wechat_type", "");

			int errCode = resp.errCode;
			// Codes other than 0, -1 and -2 fall to default, which handles them like -1; if
			// wechatType matches none of "1" to "4", no branch in any case does anything.
			switch (errCode) {
			// Success here only starts server verification; the result screen opens later, when
			// the presenter calls returnWXResult, returnWechatRechargeResult,
			// returnWechatRepaymentResult or returnWechatTransferResult.
			case 0:// 此时正常支付,去服务器那里验证该订单,去查询数据
				if ("1".equals(wechatType)) {
					orderPayPresenter = new OrderPayPresenter(this);
					// wxResult takes no id argument, unlike the other three presenter calls, which
					// receive transactionId directly.
					orderPayPresenter.wxResult();
				} else if ("2".equals(wechatType)) {
					superAccountPresenter = new SuperAccountPresenter(this);
					superAccountPresenter.getWechatRechargeResult(transactionId);
				} else if ("3".equals(wechatType)) {
					superLoanPresenter = new SuperLoanPresenter(this);
					superLoanPresenter.wechatRepaymentResult(transactionId);
				} else if ("4".equals(wechatType)) {
					friendsPresenter = new FriendsPresenter(this);
					friendsPresenter.transferByWechatResult(transactionId);
				}

				break;
			// Order, repayment and transfer failures get a two-button choice dialog; a recharge
			// failure gets a one-button message whose confirm finishes the activity.
			case -1:// 支付错误
				if ("1".equals(wechatType)) {
					showChoiceDialog(R.string.payfailure,
							R.string.otherpaytype,
							R.string.repaymentcancel,
							R.color.text_data_fontcolor, R.color.font2);
				} else if ("2".equals(wechatType)) {
					showMessage("充值失败，请稍后重试！");
				} else if ("3".equals(wechatType)) {
					showChoiceDialog(R.string.repaymentfailure,
							R.string.otherrepaymenttype,
							R.string.repaymentcancel,
							R.color.text_data_fontcolor, R.color.font2);
				} else if ("4".equals(wechatType)) {
					LogUtils.debug(TAG, "msg = " + "支付失败，请稍后重试！");
					showChoiceDialog(R.string.transferfailure,
							R.string.othertransfertype,
							R.string.repaymentcancel,
							R.color.text_data_fontcolor, R.color.font2);
				}
				break;
			// Cancellation is reported to the server first; the user sees a message only after the
			// presenter calls back, and for types 1 to 3 only when that callback carries a
			// "success" status.
			case -2:// 用户取消
				if ("1".equals(wechatType)) {
					orderPayPresenter = new OrderPayPresenter(this);
					orderPayPresenter.wxCancel();
				} else if ("2".equals(wechatType)) {
					superAccountPresenter = new SuperAccountPresenter(this);
					superAccountPresenter.getWechatRechargeCancel(transactionId);
				} else if ("3".equals(wechatType)) {

					superLoanPresenter = new SuperLoanPresenter(this);
					superLoanPresenter.wechatRepaymentCancel(transactionId);

				} else if ("4".equals(wechatType)) {
					friendsPresenter = new FriendsPresenter(this);
					friendsPresenter.transferByWechatCancel(transactionId);
				}
				break;
			// Same handling as -1, except that the transfer branch writes no debug log.
			default:
				if ("1".equals(wechatType)) {
					showChoiceDialog(R.string.payfailure,
							R.string.otherpaytype,
							R.string.repaymentcancel,
							R.color.text_data_fontcolor, R.color.font2);
				} else if ("2".equals(wechatType)) {
					showMessage("充值失败，请稍后重试！");
				} else if ("3".equals(wechatType)) {
					showChoiceDialog(R.string.repaymentfailure,
							R.string.otherrepaymenttype,
							R.string.repaymentcancel,
							R.color.text_data_fontcolor, R.color.font2);
				} else if ("4".equals(wechatType)) {
					showChoiceDialog(R.string.transferfailure,
							R.string.othertransfertype,
							R.string.repaymentcancel,
							R.color.text_data_fontcolor, R.color.font2);
				}
				break;
			}
		}
	}

	/**
	 * Non-cancelable one-button dialog whose confirm finishes the activity; an exception while
	 * building or showing it is printed and swallowed, and the activity is not finished.
	 */
	private void showMessage(String msg) {
		try {
			new MessageDialogBuilder(context)
					.setTitle("提示")
					.setMessage(msg)
					.setPositiveButton("确定",
							new FinishOnConfirmListener(this))
					.setCancelable(false).show();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * This screen shows no progress indicator, so both progress hooks are empty.
	 */
	@Override
	public void showProgress() {

	}

	@Override
	public void closeProgress() {

	}

	/**
	 * Unlike showMessage, this dialog is not marked non-cancelable.
	 */
	@Override
	public void showNetworkError() {

		// Confirming dismisses the dialog and finishes the activity.
		try {
			new MessageDialogBuilder(context)
					.setTitle("提示")
					.setMessage(
							this.getResources()
									.getString(R.string.networktip))
					.setPositiveButton("确认",
							new DismissDialogListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the server's message text as given, with a confirm button that dismisses and finishes.
	 */
	@Override
	public void showFailError(String message) {
		try {
			new MessageDialogBuilder(context).setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确认", new DismissFailListener(this))
					.show();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Clears the stored token by writing an empty string, opens the login screen, then calls
	 * ActivityStack.exitApp.
	 */
	@Override
	public void returnToLogin() {
		PrefsUtils.putString2("token", "");
		LoginActivity.start(context);
		ActivityStack.getInstance().exitApp(context);
	}

	/**
	 * This activity collects no user input, so this getter and the others below return null; only
	 * getTransactionId returns real data.
	 */
	@Override
	public String getOrderId() {
		return null;
	}

	@Override
	public String getTransactionPassword() {
		return null;
	}

	@Override
	public String getPayAmount() {
		return null;
	}

	@Override
	public String getMessage() {
		return null;
	}

	@Override
	public String getCouponId() {
		return null;
	}

	@Override
	public String getPayChannel() {
		return null;
	}

	/**
	 * Returns the id last read in onResp.
	 */
	@Override
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * Presenter callbacks this activity does not act on are left as empty methods, here and
	 * further down.
	 */
	@Override
	public void returnToPayDetail(QueryOrderPay orderPay) {

	}

	@Override
	public void returnToCouponList(List<CouponListBean> couponListBeans) {
	}

	@Override
	public void returnToCouponByAmount(CouponBean couponBean) {

	}

	@Override
	public void returnToWXPay(WexinPayBean data) {
		
	}

	@Override
	public void returnOrderDetail(OrderBean orderBean) {

	}

	// 微信支付-取消支付
	@Override
	public void returnWXCancel(QueryBean data) {

		// A null result or any status other than "success" shows nothing.
		if (data != null) {
			if ("success".equals(data.getStatus())) {
				showMessage("您取消了支付！");
			}
		}

	}

	// 微信支付-支付结果返回
	@Override
	public void returnWXResult(QueryOrderPay orderPay) {

		// Only "success" and "fail" are handled; any other status, or a null result, does nothing.
		if (orderPay != null) {
			if ("success".equals(orderPay.getStatus())) {
				LogUtils.debug(TAG, "returnWXResult");
				// The order is restored from JSON kept in preferences under "orderbean" and
				// deserialized with fastjson.
				String orderBeanStr = PrefsUtils.getString("orderbean", "");
				OrderBean orderBean = JSON.parseObject(orderBeanStr,
						OrderBean.class);

				// The stored amount string is parsed to a double for the detail screen, e.g.
				// "12.50" becomes 12.5.
				String wxmoney = PrefsUtils.getString("wxmoney", "");

				PayDetailActivity.start(context, orderPay.getResult(),
						orderBean, Double.parseDouble(wxmoney));// 跳转到支付详情页
				// Four notifications go to event bus subscribers, WXPayCloseEvent last, all before
				// finish() ends this activity.
				EventBusHelper.post(new OutMoneyEvent());
				EventBusHelper.post(new TransportMessageEvent());
				EventBusHelper.post(new MessageActivityEvent());
				EventBusHelper.post(new WXPayCloseEvent());
				finish();

			} else if ("fail".equals(orderPay.getStatus())) {

				try {
					new MessageDialogBuilder(context)
							.setTitle("提示")
							.setMessage("对不起，支付失败！")
							.setPositiveButton("确定",
									new WxPayCloseListener(this))
							.setCancelable(false).show();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void returnToAlipay(AliPayBean aliPayBean) {

	}

	@Override
	public void returnAlipayCancel(QueryBaseModel errorResult) {

	}

	@Override
	public void returnAlipayResult(QueryOrderPay orderPay) {

	}

	// 超级贷还款
	@Override
	public void returnBalanceRepayment(BalanceRepaymentBean repaymentBean) {

	}

	// 微信还款流水编号
	@Override
	public void returnWechatRepayment(WexinPayBean wexinPayBean) {


	}

	// 微信支付,取消超级贷还款
	@Override
	public void returnWechatRepaymentCancel(QueryBean queryBean) {
		// Only a non-null bean with status "success" shows the cancel message; anything else is
		// ignored.
		if (queryBean != null) {
			String status = queryBean.getStatus();
			if ("success".equals(status)) {
				try {
					new MessageDialogBuilder(context)
							.setTitle("提示")
							.setMessage("您取消了支付！")
							.setPositiveButton("确定",
									new RepaymentCancelListener(this))
							.setCancelable(false).show();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

	}

	// 微信还款返回的结果
	@Override
	public void returnWechatRepaymentResult(BalanceRepaymentBean repaymentBean) {
		LogUtils.debug(TAG, "returnWechatRepaymentResult");
		// A null bean is ignored; otherwise the repay amount is overwritten with the stored
		// "wxmoney" string, e.g. "100.00", before the bean goes to the success screen.
		if (repaymentBean != null) {

			String wxmoney = PrefsUtils.getString("wxmoney", "");
			repaymentBean.setRepayAmount(wxmoney);

			RepaymentSuccessActivity.start(context, repaymentBean);// 支付成功跳转到还款成功页
			// WXPayCloseEvent is posted after the success screen is started and before finish().
			EventBusHelper.post(new WXPayCloseEvent());
			finish();
		}

	}
	

	// 支付宝还款流水编号
	@Override
	public void returnAlipayRepayment(AliPayBean aliPayBean) {

	}

	// 取消超级贷还款
	@Override
	public void returnAlipayRepaymentCancel(QueryBean queryBean) {

	}

	// 支付宝支付返回的结果
	@Override
	public void returnAliPayRepaymentResult(BalanceRepaymentBean repaymentBean) {

	}

	// 超级账户充值微信流水编号
	@Override
	public void returnWechatRecharge(WexinPayBean wexinPayBean) {


	}

	// 微信充值-取消支付
	@Override
	public void returnWechatRechargeCancel(QueryBean queryBean) {
		// Only a non-null bean with status "success" shows the cancel message; anything else is
		// ignored.
		if (queryBean != null) {

			String status = queryBean.getStatus();
			if ("success".equals(status)) {

				try {
					new MessageDialogBuilder(context)
							.setTitle("提示")
							.setMessage("您取消了支付！")
							.setPositiveButton("确定",
									new RechargeCancelListener(this))
							.setCancelable(false).show();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		}

	}

	// 微信充值返回的结果
	@Override
	public void returnWechatRechargeResult(RechargeResultBean rechargeResultBean) {
		// The result bean is not inspected; any call to this method shows the success dialog, and
		// its listener posts events and finishes.
		LogUtils.debug(TAG, "returnWechatRechargeResult");
		try {
			new MessageDialogBuilder(context)
					.setTitle("提示")
					.setMessage("恭喜您，充值成功！")
					.setPositiveButton("确定",
							new RechargeSuccessListener(this))
					.setCancelable(false).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 支付宝充值
	@Override
	public void returnAlipayRecharge(AliPayBean aliPayBean) {

	}

	// 取消超级账户充值
	@Override
	public void returnAlipayRechargeCancel(QueryBean queryBean) {

	}

	// 支付宝充值返回的结果
	@Override
	public void returnAliPayRechargeResult(RechargeResultBean rechargeResultBean) {

	}

	// 向司机转账
	@Override
	public void returnTransfer(PayToDriverBean payToDriverBean) {

	}

	// 向司机转账微信支付
	@Override
	public void returnWechatTransfer(WexinPayBean wexinPayBean) {


	}

	/**
	 * Takes no result object, so unlike the other cancel callbacks no status is checked before the
	 * message is shown.
	 */
	@Override
	public void returnWechatTransferCancel() {
		// Reached on transfer cancel. Confirming finishes the activity.
		showMessage("您取消了支付！");
	}

	// 向司机转账返回的结果
	@Override
	public void returnWechatTransferResult(TransformResultBean transformResultBean) {

		// Amount and driver are taken from preferences, not from the server result.
		String wxmoney = PrefsUtils.getString("wxmoney", "");

		String driverbeanStr = PrefsUtils.getString("driver_bean", "");
		DriverBean driverBean = null;
		// A parse failure is swallowed and leaves driverBean null, which is then passed on to the
		// detail screen.
		try {
			driverBean = JSON.parseObject(driverbeanStr, DriverBean.class);
		} catch (Exception e) {

		}

		LogUtils.debug(TAG, "微信转账");
		// Only pay time and transaction id are copied from the server result into a new bean for
		// the detail screen.
		PayToDriverBean payToDriverBean = new PayToDriverBean();
		payToDriverBean.setPayTime(transformResultBean.getPayTime());
		payToDriverBean.setTransactionId(transformResultBean.getTransactionId());
		// Falls back to 0.0 when the stored amount is empty or not numeric: "" throws inside the
		// try and keeps 0.0, while "35.5" gives 35.5.
		Double wxmoneydouble = 0.0;
		try {
			wxmoneydouble = Double.parseDouble(wxmoney);
		} catch (Exception e) {

		}

		TransferDetailActivity.start(context, driverBean, payToDriverBean,
				wxmoneydouble);

		// Posted after the detail screen is started and before finish(), matching the order and
		// repayment success paths.
		EventBusHelper.post(new WXPayCloseEvent());

		finish();

	}

	// 向司机转账支付宝支付
	@Override
	public void returnAlipayTransfer(AliPayBean aliPayBean) {

	}

	@Override
	public void returnAlipayTransferCancel() {

	}

	@Override
	public void returnAlipayTransferResult(TransformResultBean transformResultBean) {

	}

	@Override
	public String getInputAmount() {
		return null;
	}

	/**
	 * 在支付,还款,转账微信支付失败情况下显示选择对话框
	 * 
	 * @param title 提示文字的资源id
	 * @param ok 确认按钮文字的资源id
	 * @param cancel 取消按钮文字的资源id
	 * @param okcolor 确认按钮颜色的资源id
	 * @param cancelcolor 取消按钮颜色的资源id
	 */
	private void showChoiceDialog(int title, int ok, int cancel,
			int okcolor, int cancelcolor) {
		// Positive button uses RepaymentDialogListener and negative uses FinishDialogListener,
		// both of which finish the activity; the texts and colours are resolved from the resource
		// ids given.
		new ConfirmDialogBuilder(context)
				.setMessage(getResources()
						.getString(title))
				.setPositiveButton(
						getResources()
								.getString(ok),
						new RepaymentDialogListener(this))
				.setNegativeButton(
						getResources()
								.getString(cancel),
						new FinishDialogListener(this))
				.setButtonColors(
						getResources()
								.getColor(okcolor),
						getResources().getColor(
								cancelcolor));
	}

	/**
	 * A back key press is consumed and returns true, so back never leaves this screen; it ends
	 * through the finish() calls in dialog listeners and result handlers. Back key release and all
	 * other keys go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
