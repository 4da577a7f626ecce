/*
 * Drives the freight payment of a delivered order through the real screens under Robolectric,
 * checking both what the screens show and what TestBackend records. Each test starts from a reset
 * backend and WeChat stub and a fresh login, then builds its state with helpers: a recharge marked
 * paid for the balance, and an order carried by D1001 up to delivery. Balance payments run
 * PayMoney → password → PayDetail. WeChat payments record a sent request, after which
 * WXPayEntryActivity is started with a chosen errCode as WeChat's answer. The last tests cover a
 * WeChat repayment of credit and the WeChat register broadcast.
 */
package com.elrovo.supershiper.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.AccountRechargeActivity;
import com.elrovo.supershiper.activity.account.WalletSetup;
import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.ui.AlertPasswordActivity;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying the freight of a delivered order (OrderDetail → PayMoney → password → PayDetail). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayJobsTest {

	/**
	 * The login, the wallet figures and the transaction lookup in txn all use this number, so they
	 * must stay the same.
	 */
	static final String MOBILE = "13800000018";
	String token;

	@Before
	public void setUp() {
		// The reset comes before the login, so the token taken at 53 belongs to the state this
		// test then works on.
		TestBackend.reset();
		// Clears what the WeChat stub recorded, so getSentRequests().get(0) in payByWechat is this
		// test's request.
		WXAPIFactory.reset();
		token = AppFlow.loggedIn(MOBILE).getString("token");
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	/** Money put on the account as a paid WeChat recharge. */
	void balance(String amount) {
		// The recharge call only opens a transaction; TestBackend.pay at 65 completes it, and only
		// then is the amount counted.
		String tx = WalletSetup.ok(TestBackend.call("payment/wechat/recharge", "{\"rechargeAmount\":\"" + amount + "\"}",
				token)).getString("transactionId");
		TestBackend.pay(tx);
	}

	/** An order driver D1001 carried and delivered, at the price given. */
	String delivered(String price) {
		// The price goes into the JSON text unescaped, so it must be plain numeric text such as
		// "30".
		String id = WalletSetup.ok(TestBackend.call("order/creat", "{\"submitOrderType\":\"2\",\"driverId\":\"D1001\","
				+ "\"productName\":\"钢材\",\"orderPrice\":\"" + price + "\",\"sender\":{\"areaId\":\"440305\","
				+ "\"detailAddress\":\"科技园\"},\"receiver\":{\"areaId\":\"440106\",\"detailAddress\":\"车陂\"}}", token))
				.getString("orderId");
		// The driver steps run in this order (accept, pickup, deliver) to bring the order to the
		// delivered state that the pay button needs.
		TestBackend.driverAccept(id, "D1001");
		TestBackend.driverPickup(id, "D1001");
		TestBackend.driverDeliver(id, "D1001");
		return id;
	}

	/** The order's detail, then its pay button, as the user goes; waits for the account figures. */
	static PayMoneyActivity payScreen(String orderId) {
		// Only the id is set; the detail screen loads the rest, and the wait at 86 makes sure it
		// has done so before the pay button is pressed.
		OrderBean bean = new OrderBean();
		bean.setOrderId(orderId);
		OrderDetailActivity detail = AppFlow.start(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderBean", bean));
		AppFlow.until(() -> orderId.equals(text(detail, R.id.tv_orderid)));
		detail.findViewById(R.id.btn_submit).performClick();
		PayMoneyActivity pay = AppFlow.follow(detail, PayMoneyActivity.class);
		// The amounts on the pay screen are read only after the balance hint arrives, because that
		// hint shows the account figures have loaded.
		AppFlow.until(() -> text(pay, R.id.tv_account_pay_hint).startsWith("余额"));
		return pay;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		// Polls until the most recently created dialog is showing, so callers never read a dialog
		// that is still being opened.
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText() {
		return ((TextView) dialog().findViewById(R.id.dialogText)).getText().toString();
	}

	/**
	 * Fills the first child EditText of the six-cell grid in one go; the screen acts once all the
	 * digits are in.
	 */
	static void typePassword(AlertPasswordActivity alert, String password) {
		((EditText) ((android.view.ViewGroup) alert.findViewById(R.id.gpv_normal)).getChildAt(0)).setText(password);
	}

	static JSONObject order(String orderId) {
		return TestBackend.order(orderId);
	}

	@Test
	public void payingFromTheBalanceWithThePasswordShowsThePayment() {
		// Worked figures: balance 50, freight 30 and a 5.00 coupon give a total of 25.0, which
		// leaves a balance of 25.00.
		balance("50");
		WalletSetup.transactionPassword(MOBILE, token);
		String orderId = delivered("30");
		PayMoneyActivity pay = payScreen(orderId);
		assertEquals("余额50.00元", text(pay, R.id.tv_account_pay_hint));
		assertEquals("30", text(pay, R.id.et_money));
		AppFlow.until(() -> text(pay, R.id.tv_coupon).equals("5.00元优惠券"));
		assertEquals("总计： 25.0元", text(pay, R.id.bt_total_money));
		Screens.capture(pay, "pay-money");
		pay.findViewById(R.id.bt_pay).performClick();
		AlertPasswordActivity alert = AppFlow.follow(pay, AlertPasswordActivity.class);
		assertEquals("¥25.0", text(alert, R.id.tv_money));
		typePassword(alert, WalletSetup.PASSWORD);
		// The password screen closes first, then the pay screen, and PayDetail is started from the
		// pay screen.
		AppFlow.until(alert::isFinishing);
		AppFlow.until(pay::isFinishing);
		PayDetailActivity done = AppFlow.follow(pay, PayDetailActivity.class);
		Screens.capture(done, "pay-detail");
		JSONObject o = order(orderId);
		assertEquals("1", o.getString("isPayed"));
		// The detail page's tv_orderid shows the payment's transactionId, not the order id.
		assertEquals(o.getJSONObject("payInfo").getString("transactionId"), text(done, R.id.tv_orderid));
		assertEquals("30.0元", text(done, R.id.tv_paymoney));
		assertEquals("张建国", text(done, R.id.tv_driver_username));
		assertEquals("25.00", WalletSetup.balance(MOBILE));
		// then the driver is rated from the same page
		((RatingBar) done.findViewById(R.id.evaluate_star)).setRating(5);
		done.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(done::isFinishing);
		assertEquals("1", order(orderId).getString("isEvaluated"));
		assertEquals("5", order(orderId).getString("orderEvaluateStar"));
	}

	@Test
	public void tooLittleBalanceOffersRecharge() {
		// A balance of 10 is below the 25 due after the coupon, so the insufficient-balance dialog
		// appears before any password is asked for; its right button leads to recharge.
		balance("10");
		PayMoneyActivity pay = payScreen(delivered("30"));
		pay.findViewById(R.id.bt_pay).performClick();
		Dialog d = dialog();
		assertEquals("账户余额不足，请先充值", ((TextView) d.findViewById(R.id.dialogTitle)).getText().toString());
		d.findViewById(R.id.dialogRightBtn).performClick();
		AppFlow.follow(pay, AccountRechargeActivity.class);
	}

	@Test
	public void aWrongPasswordIsRefused() {
		balance("50");
		WalletSetup.transactionPassword(MOBILE, token);
		String orderId = delivered("30");
		PayMoneyActivity pay = payScreen(orderId);
		pay.findViewById(R.id.bt_pay).performClick();
		AlertPasswordActivity alert = AppFlow.follow(pay, AlertPasswordActivity.class);
		// With a wrong password the alert still closes, but the pay screen stays, the order stays
		// unpaid and the balance stays at 50.00.
		typePassword(alert, "000000");
		AppFlow.until(alert::isFinishing);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!pay.isFinishing());
		assertEquals("0", order(orderId).getString("isPayed"));
		assertEquals("50.00", WalletSetup.balance(MOBILE));
	}

	@Test
	public void aLoneDecimalPointIsNoAmount() {
		PayMoneyActivity pay = payScreen(delivered("30"));
		AppFlow.until(() -> text(pay, R.id.tv_coupon).equals("5.00元优惠券"));
		((EditText) pay.findViewById(R.id.et_money)).setText(".");
		assertEquals("总计： 0.0元", text(pay, R.id.bt_total_money));
		pay.findViewById(R.id.rl_coupon).performClick();
		assertEquals("请填写正确的转账金额!", ShadowToast.getTextOfLatestToast());
	}

	/** Chooses WeChat on the pay screen and pays; returns the transaction WeChat was asked for. */
	static String payByWechat(PayMoneyActivity pay) {
		// Marks WeChat as installed in the stub and selects the WeChat row before paying.
		WXAPIFactory.setWXAppInstalled(true);
		pay.findViewById(R.id.rl_weixin_pay).performClick();
		pay.findViewById(R.id.bt_pay).performClick();
		AppFlow.until(() -> !WXAPIFactory.getSentRequests().isEmpty());
		// The app keeps the transaction id in preferences under "transactionid"; the assertion
		// ties the sent request to it, since its prepayId must be that id prefixed with "wx".
		String tx = PrefsUtils.getString("transactionid", "");
		assertEquals("wx" + tx, ((PayReq) WXAPIFactory.getSentRequests().get(0)).prepayId);
		return tx;
	}

	static WXPayEntryActivity wechatAnswers(int errCode) {
		// errCode follows WeChat's codes: 0 for paid, -1 for failed, -2 for cancelled by the user.
		return AppFlow.start(WXPayEntryActivity.class, WXAPIFactory.payResult(RuntimeEnvironment.getApplication(), errCode));
	}

	@Test
	public void aWechatPaymentCountsOnlyOnceTheServerHasItsNotice() {
		String orderId = delivered("30");
		PayMoneyActivity pay = payScreen(orderId);
		String tx = payByWechat(pay);
		assertEquals("0", order(orderId).getString("isPayed"));
		// WeChat says paid but the server has no notice yet: the app shows the server's refusal
		WXPayEntryActivity refused = wechatAnswers(0);
		assertEquals("支付未完成", dialogText());
		dialog().findViewById(R.id.dialogBtn).performClick();
		assertTrue(refused.isFinishing());
		assertEquals("0", order(orderId).getString("isPayed"));

		TestBackend.pay(tx);
		WXPayEntryActivity result = wechatAnswers(0);
		AppFlow.until(result::isFinishing);
		assertTrue(pay.isFinishing());
		PayDetailActivity done = AppFlow.follow(result, PayDetailActivity.class);
		assertEquals(tx, text(done, R.id.tv_orderid));
		assertEquals("30.0元", text(done, R.id.tv_paymoney));
		assertEquals("1", order(orderId).getString("isPayed"));
		// The WeChat payment does not touch the balance, which was never recharged, so it stays at
		// 0.00.
		assertEquals("0.00", WalletSetup.balance(MOBILE));
	}

	@Test
	public void aCancelledWechatPaymentIsRolledBack() {
		String orderId = delivered("30");
		String tx = payByWechat(payScreen(orderId));
		WXPayEntryActivity result = wechatAnswers(-2);
		assertEquals("您取消了支付！", dialogText());
		dialog().findViewById(R.id.dialogBtn).performClick();
		assertTrue(result.isFinishing());
		// A cancel must reach the server as well: the transaction is looked up and its state must
		// be cancelled.
		assertEquals("cancelled", txn(tx).getString("state"));
		assertEquals("0", order(orderId).getString("isPayed"));
	}

	@Test
	public void aFailedWechatPaymentOffersAnotherWay() {
		payByWechat(payScreen(delivered("30")));
		WXPayEntryActivity result = wechatAnswers(-1);
		Dialog d = dialog();
		assertEquals("支付失败", ((TextView) d.findViewById(R.id.dialogText)).getText().toString());
		assertEquals("其他支付方式", ((TextView) d.findViewById(R.id.dialogLeftBtn)).getText().toString());
		d.findViewById(R.id.dialogLeftBtn).performClick();
		assertTrue(result.isFinishing());
	}

	static JSONObject txn(String tx) {
		// Searches this number's transactions for tx and fails with an AssertionError naming tx
		// when there is no match, rather than returning null.
		for (Object o : TestBackend.control("/control/txns", "mobile", MOBILE).getJSONArray("list")) {
			if (tx.equals(((JSONObject) o).getString("transactionId"))) {
				return (JSONObject) o;
			}
		}
		throw new AssertionError("no transaction " + tx);
	}

	@Test
	public void aWechatRepaymentEndsOnTheSuccessPage() {
		WalletSetup.verified(MOBILE, token);
		WalletSetup.transactionPassword(MOBILE, token);
		// A credit order of 40 awaiting repayment; verification and a transaction password are set
		// up first.
		WalletSetup.creditOrder(token, "40");
		WXAPIFactory.setWXAppInstalled(true);
		WaitRepaymentActivity wait = AppFlow.start(WaitRepaymentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WaitRepaymentActivity.class));
		AppFlow.until(() -> ((ListView) wait.findViewById(R.id.lv_wait_repayment)).getAdapter().getCount() == 1);
		// The bottom-left area selects the single row, so bt_pay has something to repay.
		wait.findViewById(R.id.ll_bottom_left).performClick();
		wait.findViewById(R.id.bt_pay).performClick();
		RepaymentActivity repay = AppFlow.follow(wait, RepaymentActivity.class);
		repay.findViewById(R.id.rl_repayment_type).performClick();
		// The repayment type choice opens in a popup window, so WeChat is picked from the latest
		// popup's content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.rl_wechat).performClick();
		repay.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(() -> !WXAPIFactory.getSentRequests().isEmpty());
		String tx = PrefsUtils.getString("transactionid", "");
		TestBackend.pay(tx);
		WXPayEntryActivity result = wechatAnswers(0);
		// The success page is started only after the answer has been handled, so the test waits
		// for the start before following it.
		AppFlow.until(() -> shadowOf(result).peekNextStartedActivity() != null);
		RepaymentSuccessActivity done = AppFlow.follow(result, RepaymentSuccessActivity.class);
		assertTrue(result.isFinishing());
		assertEquals(text(repay, R.id.tv_repayment_money), text(done, R.id.tv_money));
		assertTrue(repay.isFinishing());
		assertTrue(wait.isFinishing());
		// An empty on-going repayment list shows the credit was settled.
		assertEquals("0", WalletSetup.ok(TestBackend.call("payment/rePayment/on/list", "{}", token))
				.getJSONArray("list").size() + "");
	}

	@Test
	public void theWechatRegisterBroadcastRegistersTheApp() {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Lets the broadcast receiver run; the stub then records the app id the app registered.
		AppFlow.idle();
		assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.getRegisteredAppId());
	}
}
