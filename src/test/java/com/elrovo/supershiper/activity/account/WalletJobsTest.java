/*
 * Exercises the wallet screen and the jobs it opens: recharge through WeChat, withdrawal, the
 * ledger pages, coupons and credit, with one login per test. Server state is built first with
 * WalletSetup's endpoint calls, and the wallet is reached from Me by clicks. Results are read back
 * from views and from the backend's control and API calls. WeChat is driven through WXAPIFactory:
 * tests set whether it is installed, read the requests the app sent, and report payment results
 * back by starting WXPayEntryActivity with a result code.
 */
package com.elrovo.supershiper.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.order.CouponActivity;
import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.activity.order.OutMoneyActivity;
import com.elrovo.supershiper.activity.pay.OutMoneySuccessActivity;
import com.elrovo.supershiper.activity.transfer.SuperLoanActivity;
import com.elrovo.supershiper.activity.transfer.TransferNoteDetailActivity;
import com.elrovo.supershiper.adapter.AccountMoneyAdapter;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.wxapi.WXPayEntryActivity;
import com.github.mikephil.charting.charts.PieChart;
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

import java.util.Arrays;

/** The wallet (Me → 我的钱包) and the jobs started from it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobsTest {

	static final String MOBILE = "13800000020";
	/**
	 * Session token from the login response; each backend call in these tests and in WalletSetup
	 * authenticates with it.
	 */
	String token;

	@Before
	public void setUp() {
		TestBackend.reset();
		// Keeps WXAPIFactory's installed flag and sent requests from carrying over between tests;
		// rechargeWithoutWechatInstalledSendsNothing relies on the flag starting unset.
		WXAPIFactory.reset();
		token = AppFlow.loggedIn(MOBILE).getString("token");
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	RewardActivity wallet() {
		// WalletSetup also waits until the shown balance equals the server's, so reads made right
		// after this see loaded data.
		return WalletSetup.wallet(MOBILE, token);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString();
	}

	/**
	 * Clicks a view and returns the activity that click started, typed as the caller asks.
	 */
	static <T extends Activity> T open(Activity from, int view, Class<T> next) {
		from.findViewById(view).performClick();
		return AppFlow.follow(from, next);
	}

	@Test
	public void walletShowsWhatTheServerHolds() {
		// Verification books 20.00, one coupon is added and one card is saved before the wallet
		// opens; with the added coupon the screen counts 3 in all.
		WalletSetup.verified(MOBILE, token);
		TestBackend.control("/control/coupon", "mobile", MOBILE, "amount", "8");
		addCard();
		RewardActivity w = wallet();
		Screens.capture(w, "wallet");
		assertEquals("20.00", text(w, R.id.rewardmoney));
		assertEquals("3张", text(w, R.id.tv_coupon_count));
		assertEquals("1张", text(w, R.id.tv_bankcard_count));
		// A verified shipper who has not applied for credit sees the credit entry and not the loan
		// block.
		assertEquals(View.VISIBLE, w.findViewById(R.id.rl_credit).getVisibility());
		assertEquals(View.GONE, w.findViewById(R.id.ll_hasLoan).getVisibility());
	}

	@Test
	public void walletOfAnUnverifiedShipperOffersNoCredit() {
		RewardActivity w = wallet();
		assertEquals("0.00", text(w, R.id.rewardmoney));
		assertEquals(View.GONE, w.findViewById(R.id.rl_top).getVisibility());
		// isShown also checks the view's ancestors, so this holds even when the views sit under
		// the hidden top section.
		assertFalse(w.findViewById(R.id.ll_hasLoan).isShown() || w.findViewById(R.id.rl_credit).isShown());
	}

	private AccountRechargeActivity recharge(String amount) {
		AccountRechargeActivity r = open(wallet(), R.id.tv_account_recharge, AccountRechargeActivity.class);
		((EditText) r.findViewById(R.id.et_account_recharge_money)).setText(amount);
		r.findViewById(R.id.btn_submit).performClick();
		// A sent WeChat request marks the end of the prepay round trip, and recharge returns only
		// after it.
		AppFlow.until(() -> !WXAPIFactory.getSentRequests().isEmpty());
		return r;
	}

	@Test
	public void rechargeByWechatGrowsTheBalanceOnlyOncePaid() {
		WalletSetup.verified(MOBILE, token);
		WXAPIFactory.setWXAppInstalled(true);
		AccountRechargeActivity r = recharge("50");
		Screens.capture(r, "recharge");
		PayReq req = (PayReq) WXAPIFactory.getSentRequests().get(0);
		// The app keeps the transaction id in preferences, and the prepay id it sends to WeChat is
		// that id with a "wx" prefix.
		String tx = PrefsUtils.getString("transactionid", "");
		assertEquals("wx" + tx, req.prepayId);
		// Sending the request moves no money: the balance stays at the 20.00 reward until the
		// payment is confirmed.
		assertEquals("20.00", WalletSetup.balance(MOBILE));
		// a failure WeChat reports is said, and the screen closes
		WXPayEntryActivity failed = AppFlow.start(WXPayEntryActivity.class,
				WXAPIFactory.payResult(RuntimeEnvironment.getApplication(), -1));
		// Result code -1 is the failure path; once its dialog is dismissed, the payment result
		// screen closes.
		assertEquals("充值失败，请稍后重试！", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		assertTrue(failed.isFinishing());

		// The transaction is marked paid on the server before code 0 is reported, so success adds
		// 50 to 20.00, giving the 70.00 asserted below.
		TestBackend.pay(tx);
		WXPayEntryActivity result = AppFlow.start(WXPayEntryActivity.class,
				WXAPIFactory.payResult(RuntimeEnvironment.getApplication(), 0));
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("恭喜您，充值成功！", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		assertTrue(result.isFinishing());
		// Success closes the recharge screen underneath as well as the result screen.
		assertTrue(r.isFinishing());
		assertEquals("70.00", WalletSetup.balance(MOBILE));
	}

	@Test
	public void aCancelledWechatRechargeLeavesTheBalance() {
		WXAPIFactory.setWXAppInstalled(true);
		// This account is never verified, so its balance starts at 0.00 and stays there.
		recharge("30");
		String tx = PrefsUtils.getString("transactionid", "");
		// Code -2 is the cancel case; the transaction stays on the server, marked cancelled, and
		// is not removed.
		AppFlow.start(WXPayEntryActivity.class, WXAPIFactory.payResult(RuntimeEnvironment.getApplication(), -2));
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("您取消了支付！", dialogText());
		JSONObject t = TestBackend.control("/control/txns", "mobile", MOBILE).getJSONArray("list").getJSONObject(0);
		assertEquals(tx, t.getString("transactionId"));
		assertEquals("cancelled", t.getString("state"));
		assertEquals("0.00", WalletSetup.balance(MOBILE));
	}

	@Test
	public void rechargeWithoutWechatInstalledSendsNothing() {
		AccountRechargeActivity r = open(wallet(), R.id.tv_account_recharge, AccountRechargeActivity.class);
		((EditText) r.findViewById(R.id.et_account_recharge_money)).setText("50");
		r.findViewById(R.id.btn_submit).performClick();
		// Idling lets any queued work run, so the empty request list and the empty transaction
		// list show that nothing was attempted.
		AppFlow.idle();
		assertEquals("您尚未安装微信，请先安装", dialogText());
		assertTrue(WXAPIFactory.getSentRequests().isEmpty());
		assertTrue(TestBackend.control("/control/txns", "mobile", MOBILE).getJSONArray("list").isEmpty());
	}

	private void addCard() {
		// Saves a card through the API as the add screen would; ok throws with the server's
		// failMessage if the call fails.
		WalletSetup.ok(TestBackend.call("bank/card/info", "{\"name\":\"张三\",\"bank\":\"中国工商银行\",\"bankCardNumber\":"
				+ "\"6222020000001234\",\"bankAreaId\":\"4403\",\"branch\":\"南山支行\"}", token));
	}

	/** Verified, with a card at 工商银行 on the server; the withdraw screen with its card shown. */
	private OutMoneyActivity withdraw(String amount) {
		// Verification leaves 20.00 to withdraw, and the saved card gives the screen an account to
		// pay out to.
		WalletSetup.verified(MOBILE, token);
		addCard();
		OutMoneyActivity out = open(wallet(), R.id.tv_withdraw_cash, OutMoneyActivity.class);
		ListView cards = (ListView) out.findViewById(R.id.comment_listView);
		// Waits until the card list's adapter holds two entries before the amount is typed.
		AppFlow.until(() -> cards.getAdapter().getCount() == 2);
		((EditText) out.findViewById(R.id.outmoneyEditText)).setText(amount);
		// The fee line changes to its computed form once the amount is taken in, and the
		// assertions wait for that change.
		AppFlow.until(() -> text(out, R.id.time).startsWith("手续费"));
		return out;
	}

	@Test
	public void withdrawToABankCardWithTheSmsCode() {
		OutMoneyActivity out = withdraw("10");
		Screens.capture(out, "withdraw");
		// Withdrawing 10 costs a 2.00 fee, so 8.0 reaches the card and the balance drops from
		// 20.00 to 10.00.
		assertEquals("手续费:2.00元", text(out, R.id.time));
		assertTrue(out.findViewById(R.id.btn_submit).isClickable());
		out.findViewById(R.id.btn_submit).performClick();
		// Submitting opens a popup for the SMS code, found as the application's latest popup
		// window.
		AppFlow.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.et_verifycode)).setText(TestBackend.smsCode(MOBILE, "6"));
		// The code is the one the backend issued for type 6, read from the backend directly;
		// tapping the bottom row confirms the withdrawal.
		popup.findViewById(R.id.rl_bottomLayout).performClick();
		AppFlow.until(out::isFinishing);
		OutMoneySuccessActivity done = AppFlow.follow(out, OutMoneySuccessActivity.class);
		assertEquals("中国工商银行", text(done, R.id.bank));
		assertEquals("尾号1234", text(done, R.id.cardinfo));
		assertEquals("8.0元", text(done, R.id.money));
		assertEquals("10.00", WalletSetup.balance(MOBILE));
		// Type 2 lists withdrawals; the new entry is first, recorded for the full 10.00 before the
		// fee and still pending.
		JSONObject row = TestBackend.call("reward/list/v4", "{\"type\":\"2\",\"page\":1,\"pageSize\":15}", token)
				.getJSONObject("result").getJSONArray("list").getJSONObject(0);
		assertEquals("10.00", row.getString("withDrawAmount"));
		assertEquals("待处理", row.getString("status"));
	}

	@Test
	public void withdrawingMoreThanTheBalanceIsRefused() {
		OutMoneyActivity out = withdraw("30");
		// 30 is more than the 20.00 balance, so submit stays unclickable and the balance is
		// untouched.
		assertFalse(out.findViewById(R.id.btn_submit).isClickable());
		assertEquals("20.00", WalletSetup.balance(MOBILE));
	}

	@Test
	public void aClearedOrUnreadableAmountCannotBeWithdrawn() {
		OutMoneyActivity out = withdraw("10");
		EditText amount = (EditText) out.findViewById(R.id.outmoneyEditText);
		// A lone dot does not parse as an amount and an empty field holds none; both disable
		// submit, and the fee line returns to its fixed notice.
		amount.setText(".");
		assertFalse(out.findViewById(R.id.btn_submit).isClickable());
		amount.setText("");
		assertFalse(out.findViewById(R.id.btn_submit).isClickable());
		assertEquals("每笔提现收取手续费2元", text(out, R.id.time));
	}

	@Test
	public void billAndDetailListTheLedgerAndOpenEntries() {
		WalletSetup.verified(MOBILE, token);
		WalletSetup.transactionPassword(MOBILE, token);
		// An order of 15 paid on credit and a transfer of 5 to another driver leave three payments
		// in the bill.
		String orderId = WalletSetup.creditOrder(token, "15");
		// The transfer needs the transaction password, sent as TestBackend.md5 of the shared
		// password.
		WalletSetup.ok(TestBackend.call("payment/base/trans", "{\"driverId\":\"D1002\",\"payAmount\":\"5\","
				+ "\"transactionPassword\":\"" + TestBackend.md5(WalletSetup.PASSWORD) + "\"}", token));
		RewardActivity w = wallet();

		// detail: what moved the balance (reward in, transfer out)
		AccountDetailActivity detail = open(w, R.id.titleLayout, AccountDetailActivity.class);
		// The detail page shows two rows, the verification reward and the transfer, and leaves out
		// the credit order.
		AppFlow.until(() -> rows(detail) == 2);
		Screens.capture(detail, "account-detail");
		// a bill-only repayment that reaches the detail page shows nothing of the row it reuses
		View reused = row(detail, "8");
		// A type 10 repayment bean is bound into the transfer row's view to check that reusing a
		// row leaves none of the old row's status or amount.
		AccountMoneyBean repay = new AccountMoneyBean();
		repay.setType("10");
		repay.setRepayAmount("3");
		// Takes the sort letter of the first data item, found just past the header views.
		repay.setSortLetter(((AccountMoneyBean) list(detail).getItemAtPosition(list(detail).getHeaderViewsCount())).getSortLetter());
		new AccountMoneyAdapter(detail, Arrays.asList(repay), "AccountDetail").getView(0, reused, list(detail));
		// Status and money are joined, so the result is empty only if neither text kept the
		// transfer row's values.
		assertEquals("", ((TextView) reused.findViewById(R.id.tv_status)).getText().toString()
				+ ((TextView) reused.findViewById(R.id.tv_money)).getText());
		// Detail is closed before the bill is opened from the wallet's title bar.
		detail.finish();

		// bill: every payment, the credit-paid order too
		((View) w.findViewById(R.id.header_ib_text_right).getParent()).performClick();
		// The click goes to the parent of the right-hand title text, and the bill opens in the
		// same activity class as the detail page.
		AccountDetailActivity bill = AppFlow.follow(w, AccountDetailActivity.class);
		// The bill holds three rows, including the credit-paid order.
		AppFlow.until(() -> rows(bill) == 3);
		// The type 17 row is the credit order and opens its order detail with the same order id;
		// the type 8 row opens the transfer note.
		row(bill, "17").performClick();
		OrderDetailActivity order = AppFlow.follow(bill, OrderDetailActivity.class);
		assertEquals(orderId, ((OrderBean) order.getIntent().getSerializableExtra("orderBean")).getOrderId());
		row(bill, "8").performClick();
		AppFlow.follow(bill, TransferNoteDetailActivity.class);
	}

	private static ListView list(AccountDetailActivity a) {
		// The pull-to-refresh wrapper holds the real ListView, and the header and footer views it
		// adds are subtracted by the helpers below.
		return ((com.handmark.pulltorefresh.library.LinksPullToRefreshListView) a.findViewById(R.id.account_detail_listView))
				.getRefreshableView();
	}

	private static int rows(AccountDetailActivity a) {
		ListView l = list(a);
		// A null adapter counts as zero, so waiting can start before the list has loaded.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static View row(AccountDetailActivity a, String type) {
		ListView l = list(a);
		// Scans every adapter position; the instanceof check skips header and footer items.
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			Object item = l.getAdapter().getItem(i);
			if (item instanceof com.elrovo.supershiper.mvp.domain.inner.AccountMoneyBean
					&& type.equals(((com.elrovo.supershiper.mvp.domain.inner.AccountMoneyBean) item).getType())) {
				// Binds a new view for that position instead of taking the child shown on screen.
				return l.getAdapter().getView(i, null, l);
			}
		}
		// Fails the test outright when no row of that type is listed.
		throw new AssertionError("no row of type " + type);
	}

	@Test
	public void couponsAreListed() {
		// Adds a coupon with amount 8 valid for 60 days; with it the list reaches three entries.
		TestBackend.control("/control/coupon", "mobile", MOBILE, "amount", "8", "days", "60");
		CouponActivity coupons = open(wallet(), R.id.rl_coupon, CouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		AppFlow.until(() -> list.getAdapter().getCount() == 3);
		Screens.capture(coupons, "coupons");
		assertEquals(View.GONE, coupons.findViewById(R.id.rl_no_data).getVisibility());
		// a row whose usage notes are open shows them closed when it is reused for another coupon
		int noted = ((CouponListBean) list.getAdapter().getItem(0)).getDescription().isEmpty() ? 1 : 0;
		View row = list.getAdapter().getView(noted, null, list);
		row.findViewById(R.id.rl_coupon_info).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_coupon_desc).getVisibility());
		// Rebinds the same row view for position 2, as the list does when it recycles a row, and
		// its notes must then be closed.
		list.getAdapter().getView(2, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.rl_coupon_desc).getVisibility());
	}

	@Test
	public void applyingForCreditReachesTheServerAndShowsTheLimit() {
		WalletSetup.verified(MOBILE, token);
		RewardActivity w = wallet();
		SuperLoanActivity loan = open(w, R.id.rl_credit, SuperLoanActivity.class);
		// Waits for the 5000.00 available limit before applying, while the agreement area is still
		// shown.
		AppFlow.until(() -> text(loan, R.id.tv_canuse).equals("5000.00"));
		assertEquals(View.VISIBLE, loan.findViewById(R.id.rl_loan_agree).getVisibility());
		loan.findViewById(R.id.rl_loan_submit).performClick();
		AppFlow.until(() -> loan.findViewById(R.id.rl_loan_diagram).getVisibility() == View.VISIBLE);
		Screens.capture(loan, "super-loan");
		// The server records the agreement on the user as "1".
		assertEquals("1", TestBackend.control("/control/user", "mobile", MOBILE).getString("isAgreeLoan"));
		// The pie labels carry used 0.00 and available 5000.00.
		assertEquals(Arrays.asList("已用额度 0.00", "可用额度 5000.00"),
				((PieChart) loan.findViewById(R.id.pie_chart)).getData().getXVals());
		// the wallet, under it, now offers the credit line
		AppFlow.until(() -> w.findViewById(R.id.ll_hasLoan).getVisibility() == View.VISIBLE);
		// The wallet under the loan screen updates its credit amount to 5000.00 without being
		// reopened.
		assertEquals("5000.00", text(w, R.id.tv_credit_amount));
	}
}
