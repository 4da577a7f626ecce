/*
 * Tests transfers of money to a familiar driver, paid from the balance or by WeChat, by walking
 * the screens from home to TransferActivity. setUp resets the backend and the WeChat stub, logs in
 * and links driver D1001, so the driver list holds exactly one entry. The balance cases check the
 * password prompt, a balance that is too low, a missing password and the bill that results. The
 * WeChat cases check that the server transaction waits until it is paid or cancelled.
 */
package com.elrovo.supershiper.activity.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.account.AccountRechargeActivity;
import com.elrovo.supershiper.activity.account.WalletSetup;
import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.activity.driver.FriendsActionActivity;
import com.elrovo.supershiper.activity.driver.FriendsActivity;
import com.elrovo.supershiper.activity.pay.PasswordAuthActivity;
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

/** Transferring money to a familiar driver: home → 熟车 → 转账 → the driver → TransferActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferJobsTest {

	static final String MOBILE = "13800000024";
	String token;

	@Before
	public void setUp() {
		TestBackend.reset();
		WXAPIFactory.reset();
		token = AppFlow.loggedIn(MOBILE).getString("token");
		// Links D1001 as a familiar driver; transfer() waits for exactly this one list entry.
		WalletSetup.ok(TestBackend.call("linkscar/add", "{\"addType\":\"1\",\"driverId\":\"D1001\",\"mobile\":\"\"}", token));
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	void balance(String amount) {
		// The recharge opens a transaction and TestBackend.pay completes it; only a paid recharge
		// counts toward the balance.
		TestBackend.pay(WalletSetup.ok(TestBackend.call("payment/wechat/recharge", "{\"rechargeAmount\":\"" + amount + "\"}",
				token)).getString("transactionId"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText() {
		return ((TextView) dialog().findViewById(R.id.dialogText)).getText().toString();
	}

	/** From home (which keeps the user's figures) to the transfer screen for D1001, with the amount typed. */
	static TransferActivity transfer(String amount) {
		SuperMainActivity home = AppFlow.start(SuperMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SuperMainActivity.class));
		// Home stores the user JSON in preferences, and the transfer screen takes the user's
		// figures from there, so the test waits until it holds this number.
		AppFlow.until(() -> PrefsUtils.getString("userjson", "").contains(MOBILE));
		home.findViewById(R.id.home_button_familiar).performClick();
		FriendsActivity friends = AppFlow.follow(home, FriendsActivity.class);
		friends.findViewById(R.id.ll_transform).performClick();
		FriendsActionActivity action = AppFlow.follow(friends, FriendsActionActivity.class);
		ListView list = (ListView) action.findViewById(R.id.lv_friends);
		AppFlow.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Gives the list a fixed 480×4000 size and lays it out; without a layout it has no child
		// views, and getChildAt would return null for the click.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), 0, 0);
		DriverDetailActivity detail = AppFlow.follow(action, DriverDetailActivity.class);
		// Waits for both the 转账 label and the driver's name, so the detail has loaded before the
		// button is pressed.
		AppFlow.until(() -> "转账".equals(text(detail, R.id.btn_one)) && !text(detail, R.id.drivername).isEmpty());
		detail.findViewById(R.id.btn_one).performClick();
		TransferActivity t = AppFlow.follow(detail, TransferActivity.class);
		((EditText) t.findViewById(R.id.et_money)).setText(amount);
		((EditText) t.findViewById(R.id.et_talk)).setText("油费");
		return t;
	}

	static JSONObject txn() {
		// Takes the first transaction for this number; the WeChat tests make no recharge, so the
		// transfer's transaction is the only one.
		return TestBackend.control("/control/txns", "mobile", MOBILE).getJSONArray("list").getJSONObject(0);
	}

	JSONObject bill() {
		// Reads the first row of page 1 of the bill list; the tests expect the transfer there.
		return WalletSetup.ok(TestBackend.call("payment/base/list/v2", "{\"page\":\"1\",\"pageSize\":\"10\"}", token))
				.getJSONArray("list").getJSONObject(0);
	}

	@Test
	public void aTransferFromTheBalanceCompletesAndIsBilled() {
		// Worked figures: 50 minus a transfer of 12.5 leaves 37.50, and the bill row records type
		// "8" with a payAmount of 12.50.
		balance("50");
		WalletSetup.transactionPassword(MOBILE, token);
		TransferActivity t = transfer("12.5");
		assertEquals("张建国", text(t, R.id.tv_driver_name));
		assertEquals("余额50.00元", text(t, R.id.tv_account_pay_hint));
		assertEquals("总计： 12.5元", text(t, R.id.bt_total_money));
		Screens.capture(t, "transfer");
		t.findViewById(R.id.bt_pay).performClick();
		AlertPasswordActivity alert = AppFlow.follow(t, AlertPasswordActivity.class);
		((EditText) ((ViewGroup) alert.findViewById(R.id.gpv_normal)).getChildAt(0)).setText(WalletSetup.PASSWORD);
		AppFlow.until(t::isFinishing);
		TransferDetailActivity done = AppFlow.follow(t, TransferDetailActivity.class);
		Screens.capture(done, "transfer-detail");
		JSONObject row = bill();
		assertEquals("8", row.getString("type"));
		assertEquals("12.50", row.getString("payAmount"));
		assertEquals(row.getString("transactionId"), text(done, R.id.tv_orderid));
		assertEquals("12.5元", text(done, R.id.tv_paymoney));
		assertEquals("转账成功", text(done, R.id.tv_transfer));
		// The transfer detail page hides the rating stars that the freight payment page shows.
		assertFalse(done.findViewById(R.id.evaluate_star).isShown());
		assertEquals("37.50", WalletSetup.balance(MOBILE));
	}

	@Test
	public void aLoneDecimalPointIsNoAmount() {
		TransferActivity t = transfer(".");
		// Here a lone "." is refused by a dialog when paying, while on the freight pay screen the
		// refusal is a toast.
		assertEquals("总计： 0.0元", text(t, R.id.bt_total_money));
		t.findViewById(R.id.bt_pay).performClick();
		assertEquals("请填写正确的转账金额!", dialogText());
	}

	@Test
	public void tooLittleBalanceOffersRechargeAndNoPasswordOffersToSetOne() {
		// 20 is over the balance of 10, so recharge is offered first; then 10 fits the balance,
		// but with no transaction password set the app offers to set one, and the balance stays at
		// 10.00.
		balance("10");
		TransferActivity t = transfer("20");
		t.findViewById(R.id.bt_pay).performClick();
		assertEquals("账户余额不足，请先充值", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		AppFlow.follow(t, AccountRechargeActivity.class);
		// back on the transfer screen, an amount within the balance
		((EditText) t.findViewById(R.id.et_money)).setText("10");

		t.findViewById(R.id.bt_pay).performClick();
		Dialog d = dialog();
		assertEquals("您还未设置交易密码，是否立即设置？", ((TextView) d.findViewById(R.id.dialogTitle)).getText().toString());
		d.findViewById(R.id.dialogRightBtn).performClick();
		AppFlow.follow(t, PasswordAuthActivity.class);
		assertEquals("10.00", WalletSetup.balance(MOBILE));
	}

	/** Chooses WeChat and transfers; returns the transaction WeChat was asked to pay. */
	static String byWechat(TransferActivity t) {
		// Besides matching the prepayId to the saved transaction id, this checks that the server
		// holds the transaction in the "wait" state until it is paid.
		WXAPIFactory.setWXAppInstalled(true);
		t.findViewById(R.id.rl_weixin_pay).performClick();
		t.findViewById(R.id.bt_pay).performClick();
		AppFlow.until(() -> !WXAPIFactory.getSentRequests().isEmpty());
		String tx = PrefsUtils.getString("transactionid", "");
		assertEquals("wx" + tx, ((PayReq) WXAPIFactory.getSentRequests().get(0)).prepayId);
		assertEquals("wait", txn().getString("state"));
		return tx;
	}

	@Test
	public void aWechatTransferIsDoneOnlyWhenPaidAndThenShowsItsDetail() {
		TransferActivity t = transfer("20");
		String tx = byWechat(t);
		// The transaction is marked paid before WeChat's 0 answer arrives, so the app's check
		// succeeds and it opens the transfer detail.
		TestBackend.pay(tx);
		WXPayEntryActivity result = AppFlow.start(WXPayEntryActivity.class,
				WXAPIFactory.payResult(RuntimeEnvironment.getApplication(), 0));
		AppFlow.until(result::isFinishing);
		assertTrue(t.isFinishing());
		TransferDetailActivity done = AppFlow.follow(result, TransferDetailActivity.class);
		assertEquals(tx, text(done, R.id.tv_orderid));
		assertEquals("20.0元", text(done, R.id.tv_paymoney));
		assertEquals("张建国", text(done, R.id.tv_driver_username));
		assertEquals(tx, bill().getString("transactionId"));
		// A WeChat transfer leaves the unrecharged balance at 0.00.
		assertEquals("0.00", WalletSetup.balance(MOBILE));
	}

	@Test
	public void aCancelledWechatTransferIsCancelledOnTheServer() {
		// An answer of -2 must mark the same transaction as cancelled on the server.
		String tx = byWechat(transfer("20"));
		WXPayEntryActivity result = AppFlow.start(WXPayEntryActivity.class,
				WXAPIFactory.payResult(RuntimeEnvironment.getApplication(), -2));
		assertEquals("您取消了支付！", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		assertTrue(result.isFinishing());
		assertEquals(tx, txn().getString("transactionId"));
		assertEquals("cancelled", txn().getString("state"));
	}
}
