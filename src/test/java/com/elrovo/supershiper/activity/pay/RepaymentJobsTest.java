/*
 * Covers the transaction password (setting it, changing it and resetting it by SMS, all from the
 * wallet) and the repayment of credit from the balance, or the redirect to recharge when the
 * balance falls short. Each test resets TestBackend and logs in. Password results are checked
 * directly on the backend with the MD5 of the digits. rightCode and waiting bring the screens to a
 * known point before the tests act, and waiting also builds a verified shipper with a password and
 * a credit order.
 */
package com.elrovo.supershiper.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.AccountRechargeActivity;
import com.elrovo.supershiper.activity.account.RewardActivity;
import com.elrovo.supershiper.activity.account.WalletSetup;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.ui.AlertPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The transaction password and the repayment of credit, from the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepaymentJobsTest {

	/**
	 * This number differs from the one in PayJobsTest; all the backend calls here use it.
	 */
	static final String MOBILE = "13800000022";
	String token;

	@Before
	public void setUp() {
		TestBackend.reset();
		token = AppFlow.loggedIn(MOBILE).getString("token");
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The selected total in the bottom bar (the rows hold views of the same id). */
	private static String total(Activity wait) {
		// The search starts from ll_bottom because list rows hold views with the same id, so a
		// plain findViewById could return a row's value.
		return ((TextView) wait.findViewById(R.id.ll_bottom).findViewById(R.id.tv_total_money)).getText().toString();
	}

	/** Types into a six-cell password grid, as the keyboard does. */
	private static void type(Activity a, String digits) {
		((EditText) ((ViewGroup) a.findViewById(R.id.gpv_normal)).getChildAt(0)).setText(digits);
	}

	private String isCorrect(String password) {
		// Sends the MD5 of the digits and returns isCorrect, which the tests expect to be "1" for
		// the current password and "0" for an old one.
		return TestBackend.call("payment/transactionPassword/apply", "{\"transactionPassword\":\""
				+ TestBackend.md5(password) + "\"}", token).getJSONObject("result").getString("isCorrect");
	}

	/** Wallet → 交易密码 → the right SMS code sent; the screen has started the next one. */
	private PasswordAuthActivity rightCode() {
		// The code is read only after the success toast, since it is sent by the tap on tv_tips;
		// the method returns once the next screen has been started, and callers follow it to
		// PasswordChargeActivity.
		RewardActivity wallet = WalletSetup.wallet(MOBILE, token);
		wallet.findViewById(R.id.rl_deal_password).performClick();
		PasswordAuthActivity auth = AppFlow.follow(wallet, PasswordAuthActivity.class);
		auth.findViewById(R.id.tv_tips).performClick();
		AppFlow.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) auth.findViewById(R.id.et_verify)).setText(TestBackend.smsCode(MOBILE, "5"));
		auth.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(() -> org.robolectric.Shadows.shadowOf(auth).peekNextStartedActivity() != null);
		return auth;
	}

	@Test
	public void setAndThenResetTheTransactionPassword() {
		// set: SMS code, then the new password twice
		PasswordAuthActivity auth = rightCode();
		Screens.capture(auth, "password-auth");
		PasswordChargeActivity charge = AppFlow.follow(auth, PasswordChargeActivity.class);
		// The first entry switches the tip to "enter again"; the same six digits typed a second
		// time save the password.
		type(charge, "246810");
		assertEquals(charge.getString(R.string.password_charge_enter_again), text(charge, R.id.tv_tip));
		type(charge, "246810");
		AppFlow.until(charge::isFinishing);
		AppFlow.until(auth::isFinishing);
		assertEquals("1", isCorrect("246810"));

		// reset: the old password, then the new one twice; a wrong old one is refused
		RewardActivity wallet = WalletSetup.wallet(MOBILE, token);
		wallet.findViewById(R.id.rl_deal_password).performClick();
		PasswordAuthActivity reset = AppFlow.follow(wallet, PasswordAuthActivity.class);
		// Once a password exists, the auth screen shows the reset section, and rl_remember leads
		// to entry of the old password.
		assertEquals(View.VISIBLE, reset.findViewById(R.id.rl_auth_reset).getVisibility());
		reset.findViewById(R.id.rl_remember).performClick();
		PasswordChargeActivity change = AppFlow.follow(reset, PasswordChargeActivity.class);
		// The wrong old password 111111 is refused with a toast; the right one (246810) moves the
		// tip on to asking for six new digits.
		type(change, "111111");
		AppFlow.until(() -> "密码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		type(change, "246810");
		AppFlow.until(() -> change.getString(R.string.password_reset_enter_six).equals(text(change, R.id.tv_tip)));
		type(change, "975310");
		type(change, "975310");
		AppFlow.until(change::isFinishing);
		assertEquals("1", isCorrect("975310"));
		// After the change, the previous password must no longer pass.
		assertEquals("0", isCorrect("246810"));

		// reset by SMS code: the code, then the new password twice
		PasswordChargeActivity renew = AppFlow.follow(rightCode(), PasswordChargeActivity.class);
		type(renew, "864200");
		type(renew, "864200");
		AppFlow.until(renew::isFinishing);
		assertEquals("1", isCorrect("864200"));
	}

	/** A verified shipper with the password set and an order of the price paid on credit. */
	private WaitRepaymentActivity waiting(String price) {
		WalletSetup.verified(MOBILE, token);
		WalletSetup.transactionPassword(MOBILE, token);
		WalletSetup.creditOrder(token, price);
		RewardActivity wallet = WalletSetup.wallet(MOBILE, token);
		// ll_hasLoan being visible confirms the credit order reached the wallet before the list is
		// opened.
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_hasLoan).getVisibility());
		wallet.findViewById(R.id.ll_wait_repayment).performClick();
		WaitRepaymentActivity wait = AppFlow.follow(wallet, WaitRepaymentActivity.class);
		ListView list = (ListView) wait.findViewById(R.id.lv_wait_repayment);
		AppFlow.until(() -> list.getAdapter().getCount() == 1);
		// Selects the single waiting row, so the bottom total and bt_pay refer to it.
		wait.findViewById(R.id.ll_bottom_left).performClick();
		return wait;
	}

	@Test
	public void repayCreditFromTheBalance() {
		WaitRepaymentActivity wait = waiting("15");
		Screens.capture(wait, "wait-repayment");
		assertEquals("15.0元", total(wait));
		wait.findViewById(R.id.bt_pay).performClick();
		RepaymentActivity repay = AppFlow.follow(wait, RepaymentActivity.class);
		assertEquals("15.0元", text(repay, R.id.tv_repayment_money));
		repay.findViewById(R.id.btn_submit).performClick();
		AlertPasswordActivity password = AppFlow.follow(repay, AlertPasswordActivity.class);
		type(password, WalletSetup.PASSWORD);
		// The success screen is started by the repayment screen after the server answers, so the
		// test waits for that start.
		AppFlow.until(() -> org.robolectric.Shadows.shadowOf(repay).peekNextStartedActivity() != null);
		RepaymentSuccessActivity done = AppFlow.follow(repay, RepaymentSuccessActivity.class);
		Screens.capture(done, "repayment-success");
		assertEquals("15.0元", text(done, R.id.tv_money));
		assertTrue(wait.isFinishing());

		JSONObject user = TestBackend.call("shipper/userinfo", "{}", token).getJSONObject("result");
		// Expected after repaying 15: account 5.00, nothing left waiting, and 5000.00 of credit
		// usable.
		assertEquals("5.00", user.getString("accountAmount"));
		assertEquals("0.00", user.getString("waitRepayAmount"));
		assertEquals("5000.00", user.getString("canUseAmount"));
		RepaymentYetActivity yet = AppFlow.start(RepaymentYetActivity.class,
				new android.content.Intent(wait, RepaymentYetActivity.class));
		ListView repaid = ((com.handmark.pulltorefresh.library.LinksPullToRefreshListView) yet.findViewById(R.id.listView))
				.getRefreshableView();
		// The pull-to-refresh list counts its header and footer views, so they are subtracted to
		// leave exactly one repaid row.
		AppFlow.until(() -> repaid.getAdapter().getCount() - repaid.getHeaderViewsCount() - repaid.getFooterViewsCount() == 1);
	}

	@Test
	public void repayingMoreThanTheBalanceOffersARecharge() {
		WaitRepaymentActivity wait = waiting("30");
		wait.findViewById(R.id.bt_pay).performClick();
		RepaymentActivity repay = AppFlow.follow(wait, RepaymentActivity.class);
		repay.findViewById(R.id.btn_submit).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// A 30 repayment is more than the balance: the dialog offers recharge, and waitRepayAmount
		// stays at 30.00.
		assertEquals("账户余额不足，请先充值", ((TextView) d.findViewById(R.id.dialogText)).getText().toString());
		d.findViewById(R.id.dialogRightBtn).performClick();
		AppFlow.follow(repay, AccountRechargeActivity.class);
		assertEquals("30.00", TestBackend.call("shipper/userinfo", "{}", token).getJSONObject("result")
				.getString("waitRepayAmount"));
	}
}
