/*
 * Walks the bank card screens reached from the wallet: adding a card with the bank and region
 * pickers, viewing its masked detail, removing it, and the refusal an unverified shipper gets.
 * Server state is read from the backend's control user record. List rows are counted on the card
 * list's adapter minus its header and footer views. region and pick search for a shown region row
 * the same way AddressJobsTest does; here the picker stops at the city.
 */
package com.elrovo.supershiper.activity.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.WalletSetup;
import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Bank cards from the wallet: add (bank and region pickers), view, remove. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardJobsTest {

	static final String MOBILE = "13800000021";
	String token;

	@Before
	public void setUp() {
		TestBackend.reset();
		// Each test logs in a fresh account on a reset backend, and only the first test verifies
		// it.
		token = AppFlow.loggedIn(MOBILE).getString("token");
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	private BankCardSelectionActivity cards() {
		// WalletSetup.wallet waits until the shown balance matches the server's before the card
		// row is clicked.
		Activity wallet = WalletSetup.wallet(MOBILE, token);
		wallet.findViewById(R.id.rl_bankcard).performClick();
		return AppFlow.follow(wallet, BankCardSelectionActivity.class);
	}

	private static int rows(ListView l) {
		// Unlike the wallet test's rows helper, this one assumes the adapter is already set.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JSONArray serverCards(String mobile) {
		// Cards are read from the server's user record, not from the list, so saves and removals
		// are checked on the server.
		return TestBackend.control("/control/user", "mobile", mobile).getJSONArray("cards");
	}

	/** A row of the region picker's shown list, as AddressJobsTest finds it. */
	private static View region(View v, String name) {
		// Only list views that are shown are searched, so hidden pages from earlier picker levels
		// are skipped.
		if (v instanceof ListView && v.isShown()) {
			ListAdapter a = ((ListView) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				if (a.getItem(i) instanceof AreaModel && name.equals(((AreaModel) a.getItem(i)).getRegion())) {
					return a.getView(i, null, (ListView) v);
				}
			}
		}
		// Searches depth-first and the first match wins; the result stays null until a loaded page
		// shows the name.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = region(((ViewGroup) v).getChildAt(i), name);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	private static void pick(Activity picker, String name) {
		// Polls because the pages load in the background, then idles so the next page or the
		// picker's close can run.
		AppFlow.until(() -> region(picker.getWindow().getDecorView(), name) != null);
		region(picker.getWindow().getDecorView(), name).performClick();
		AppFlow.idle();
	}

	@Test
	public void addViewAndRemoveABankCard() {
		WalletSetup.verified(MOBILE, token);
		BankCardSelectionActivity cards = cards();
		ListView list = (ListView) cards.findViewById(R.id.comment_listView);
		// The top section becoming visible marks the list as loaded, and it starts with no card
		// rows.
		AppFlow.until(() -> cards.findViewById(R.id.topLayout).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));

		// add: the footer row, then the bank and the region from their pickers
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// The add entry is the last adapter position, the footer; clicking its bound view opens
		// the detail screen with the holder name taken from verification.
		BankCardDetailActivity add = AppFlow.follow(cards, BankCardDetailActivity.class);
		assertEquals("张三", text(add, R.id.accountnameEditText));
		// the holder row explains the name in a popup
		add.findViewById(R.id.accountnameLayout).performClick();
		// The holder row opens this popup, the application's latest, and it is closed before the
		// bank field is tapped.
		PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(tip.isShowing());
		tip.getContentView().findViewById(R.id.pop_button_close).performClick();
		add.findViewById(R.id.accountbankEditText).performClick();
		BankChannelActivity banks = AppFlow.follow(add, BankChannelActivity.class);
		ListView bankList = (ListView) banks.findViewById(R.id.lv_bankchannel);
		// Five banks are listed; position 1 is the second, and its name is written back to the add
		// screen.
		AppFlow.until(() -> bankList.getAdapter().getCount() == 5);
		Screens.capture(banks, "bank-channel");
		bankList.performItemClick(null, 1, 1);
		assertTrue(banks.isFinishing());
		assertEquals("中国建设银行", text(add, R.id.accountbankEditText));
		add.findViewById(R.id.accountcityEditText).performClick();
		Activity picker = AppFlow.follow(add, FilterAddressActivity.class);
		pick(picker, "广东省");
		pick(picker, "深圳市");
		// Bank card regions stop at the city, so two picks close the picker.
		assertTrue(picker.isFinishing());
		assertEquals("广东省 深圳市", text(add, R.id.accountcityEditText));
		((EditText) add.findViewById(R.id.bankbranchEditText)).setText("南山支行");
		((EditText) add.findViewById(R.id.banknumEditText)).setText("6217000010001234");
		Screens.capture(add, "bankcard-add");
		add.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(add::isFinishing);
		// The server keeps the full card number and the region names.
		JSONObject saved = serverCards(MOBILE).getJSONObject(0);
		assertEquals("中国建设银行", saved.getString("bank"));
		assertEquals("6217000010001234", saved.getString("bankCardNumber"));
		assertEquals(Arrays.asList("广东省", "深圳市"), saved.getJSONArray("bankAreaList").toJavaList(String.class));
		AppFlow.until(() -> rows(list) == 1);
		Screens.capture(cards, "bankcards");

		// view: the row opens the card's detail
		View row = list.getAdapter().getView(0, null, list);
		// The list row shows only the last four digits, and the detail page masks the rest with
		// stars.
		assertEquals("尾号1234", ((TextView) row.findViewById(R.id.cardinfo)).getText().toString());
		row.findViewById(R.id.topLayout).performClick();
		BankCardDetailActivity detail = AppFlow.follow(cards, BankCardDetailActivity.class);
		assertEquals("****1234", text(detail, R.id.banknumEditText));
		assertEquals("南山支行", text(detail, R.id.bankbranchEditText));
		assertEquals("广东省 深圳市", text(detail, R.id.accountcityEditText));

		// remove
		detail.findViewById(R.id.btn_submit).performClick();
		// On an existing card, submit removes it; the screen closes, and afterwards both the
		// server and the list are empty.
		AppFlow.until(detail::isFinishing);
		assertTrue(serverCards(MOBILE).isEmpty());
		AppFlow.until(() -> rows(list) == 0);
	}

	@Test
	public void anUnverifiedShipperIsSentToVerifyFirst() {
		BankCardSelectionActivity cards = cards();
		ListView list = (ListView) cards.findViewById(R.id.comment_listView);
		// The same footer click as when adding, but for a shipper who was never verified.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// Idling lets the click's work run; the dialog asks for verification and no screen is
		// started.
		AppFlow.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("您还没有认证,请前去认证", ((TextView) d.findViewById(R.id.dialogText)).getText().toString());
		assertEquals(null, org.robolectric.Shadows.shadowOf(cards).getNextStartedActivity());
	}
}
