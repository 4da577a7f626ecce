/*
 * Robolectric tests of the home screen, settings update check, feature guides and message centre,
 * run against TestBackend, which is reset before each test. AppFlow.loggedIn sets up a logged-in
 * account, and open starts a screen. started() drains the application's record of started
 * activities, so the tests call it once before an action to discard earlier starts, then again to
 * see only what that action started. AppFlow.until waits for results that arrive asynchronously.
 * tearDown clears the update property and ends the open screens.
 */
package com.elrovo.supershiper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.MessageActivity;
import com.elrovo.supershiper.activity.account.SettingActivity;
import com.elrovo.supershiper.activity.account.SuperMeActivity_V2;
import com.elrovo.supershiper.activity.base.MyUpdateVersionActivity;
import com.elrovo.supershiper.activity.driver.FriendsActivity;
import com.elrovo.supershiper.activity.order.OrderAwaitActivity;
import com.elrovo.supershiper.activity.order.OrderMainActivity;
import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.bean.GuideBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.ui.AlertGuideActivity;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen after login (banners, badges, stored user and base data, buttons and menus), the
 * update check, the hotline, the feature guides and the message centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

	/**
	 * Account used by every test; the isolation test registers a second number beside it.
	 */
	static final String MOBILE = "13800000021";
	/**
	 * Filter body that unread() posts to message/list. The tests treat the size of the returned
	 * list as the account's unread count.
	 */
	static final String UNREAD = "{\"status\":\"2\",\"messageTypeList\":[\"2\",\"3\",\"4\",\"5\",\"6\"]}";

	@Before
	public void setUp() {
		// Resets the backend so accounts and messages do not carry over between tests.
		TestBackend.reset();
	}

	@After
	public void tearDown() {
		// Only the update test sets this property; clearing it keeps later tests on the default
		// version.
		System.clearProperty("umeng.update.latest");
		AppFlow.endScreens();
	}

	static <T extends android.app.Activity> T open(Class<T> screen) {
		// Starts the screen with a plain explicit intent and no extras.
		return AppFlow.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Every screen the app started since the last call, in order. */
	static List<Intent> started() {
		List<Intent> list = new ArrayList<>();
		// Consumes the queue, so each call returns only the starts since the previous call.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			list.add(i);
		}
		return list;
	}

	static String screen(Intent intent) {
		// Intents here are explicit, so the component's class name identifies the screen.
		return intent.getComponent().getClassName();
	}

	@Test
	public void dashboardShowsBannersAndBadgeAndKeepsUserAndBaseData() throws Exception {
		// The token is kept for querying the unread count on the server.
		String token = AppFlow.loggedIn(MOBILE).getString("token");
		TestBackend.message(MOBILE, "4", "账户通知", "欢迎使用");
		TestBackend.message(MOBILE, "6", "重要通知", "系统维护");
		SuperMainActivity home = open(SuperMainActivity.class);
		// Waits until both banner pages are loaded and info_version has been stored.
		AppFlow.until(() -> home.advPager.getAdapter().getCount() == 2 && "1".equals(PrefsUtils.getString("info_version", "")));
		// the important notice shown here is read on the server; the account notice waits
		AppFlow.until(() -> unread(token) == 1);
		Screens.capture(home, "home");
		// This view group holds as many children as there are banner pages, two here.
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		assertEquals(View.VISIBLE, home.messageNewButton.getVisibility());
		// The badge counts only the account notice still unread.
		assertEquals("1", home.messageNewButton.getText().toString());
		assertTrue(PrefsUtils.getString("userjson", "").contains(MOBILE));
		assertEquals("1", PrefsUtils.getString("authstatus", ""));
		assertTrue(AddressDbHelper.dbManager.count(AreaModel.class) > 0);
		// Drains the starts caused by opening home, so only the banner clicks are counted.
		started();
		for (int i = 0; i < home.advPager.getChildCount(); i++) {
			home.advPager.getChildAt(i).performClick();
		}
		List<Intent> pages = started();
		// Clicking every page the pager holds yields exactly one start: MoreInfoActivity with the
		// guide URL.
		assertEquals(1, pages.size());
		assertEquals(MoreInfoActivity.class.getName(), screen(pages.get(0)));
		assertEquals("http://guide.freight.example/app/guide.place.order.html", pages.get(0).getStringExtra("url"));
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		AppFlow.loggedIn(MOBILE);
		SuperMainActivity home = open(SuperMainActivity.class);
		// views and screens are parallel arrays: clicking views[i] must start screens[i].
		int[] views = {R.id.layout_left_menu, R.id.home_button_await, R.id.home_button_transport, R.id.home_button_familiar,
				R.id.btn_findtruck};
		Class<?>[] screens = {SuperMeActivity_V2.class, OrderAwaitActivity.class, TrackActivity.class, FriendsActivity.class,
				OrderMainActivity.class};
		for (int i = 0; i < views.length; i++) {
			// Drains before each click so get(0) is the screen started by that click.
			started();
			home.findViewById(views[i]).performClick();
			assertEquals(screens[i].getName(), screen(started().get(0)));
		}
	}

	@Test
	public void hotlineMenuCallsTheServiceNumber() {
		AppFlow.loggedIn(MOBILE);
		SuperMainActivity home = open(SuperMainActivity.class);
		home.findViewById(R.id.layout_right_menu).performClick();
		// The hotline menu's dialog is the most recent one shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("400-555-0100", ((TextView) dialog.findViewById(R.id.phone)).getText().toString());
		started();
		// The right button both places the call and closes the dialog, as the assertions below
		// check.
		dialog.findViewById(R.id.rightbtn).performClick();
		Intent call = started().get(0);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-555-0100", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void updateCheckSaysUpToDateOrOpensTheUpdateScreen() {
		AppFlow.loggedIn(MOBILE);
		SettingActivity setting = open(SettingActivity.class);
		TextView remind = (TextView) setting.findViewById(R.id.updateremind);
		// With the installed version unchanged, the settings screen reports it as current.
		assertEquals("已是最新版本", remind.getText().toString());
		View update = setting.findViewById(R.id.updateLayout);
		assertTrue(update.isClickable());
		started();
		update.performClick();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// An up-to-date check only shows a toast and starts no screen.
		assertTrue(started().isEmpty());
		// 2.9.0 installed (below what the server supports) and 3.1.0 out: the update screen offers it
		shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "2.9.0";
		// Latest version reported to the update check; tearDown clears it again.
		System.setProperty("umeng.update.latest", "3.1.0");
		// A new SettingActivity is opened so its check runs against the changed version name.
		SettingActivity older = open(SettingActivity.class);
		assertEquals("发现新版本", ((TextView) older.findViewById(R.id.updateremind)).getText().toString());
		older.findViewById(R.id.updateLayout).performClick();
		// The update screen starts asynchronously. peek waits for it without taking it off the
		// queue.
		AppFlow.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent offer = started().get(0);
		assertEquals(MyUpdateVersionActivity.class.getName(), screen(offer));
		// The started intent carries the UpdateResponse with the newer version.
		assertEquals("3.1.0", ((UpdateResponse) offer.getSerializableExtra("updateResponse")).version);
	}

	@Test
	public void guideShowsOnceOnItsPageAndIsMarkedSeen() {
		AppFlow.loggedIn(MOBILE);
		open(SuperMainActivity.class);
		// the first visit stores the guides and the status the home page's guide goes by
		AppFlow.until(() -> "1".equals(PrefsUtils.getString("authstatus", "")) && "0".equals(seen("1")));
		// Drains the first visit's starts; the guide is expected from the second visit.
		started();
		open(SuperMainActivity.class);
		String guideScreen = AlertGuideActivity.class.getName();
		// get() fails the test if no guide screen was started.
		Intent intent = started().stream().filter(i -> screen(i).equals(guideScreen)).findFirst().get();
		AlertGuideActivity guide = AppFlow.start(AlertGuideActivity.class, intent);
		// Showing the guide marks page "1" as seen in the database.
		AppFlow.until(() -> "1".equals(seen("1")));
		assertNotNull(((ImageView) guide.findViewById(R.id.iv_guide)).getDrawable());
		// A tap on the guide image closes the screen.
		guide.findViewById(R.id.iv_guide).performClick();
		assertTrue(guide.isFinishing());
		// home again, guides fetched again: the page's guide stays seen and is not shown
		PrefsUtils.putLong2("last_query_banner", 0);
		started();
		open(SuperMainActivity.class);
		AppFlow.until(() -> PrefsUtils.getLong("last_query_banner", 0) > 0);
		assertTrue(started().stream().noneMatch(i -> screen(i).equals(guideScreen)));
		assertEquals("1", seen("1"));
	}

	/**
	 * Returns the hasSeen flag of the stored guide with this id, or null when none is stored.
	 * DbException is rethrown unchecked so the method can be used inside the lambdas passed to
	 * AppFlow.until.
	 */
	static String seen(String page) {
		try {
			GuideBean guide = AddressDbHelper.dbManager.findFirst(Selector.from(GuideBean.class).where("id", "=", page));
			return guide == null ? null : guide.getHasSeen();
		} catch (DbException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void messageCentreListsMarksReadClearsAndOpens() {
		String token = AppFlow.loggedIn(MOBILE).getString("token");
		// Creates an order directly on the backend for driver D1001; after the accept below, home
		// expects two messages together with the account notice.
		String orderId = TestBackend.call("order/creat", "{\"submitOrderType\":\"2\",\"driverId\":\"D1001\",\"productName\":"
				+ "\"钢材\",\"orderPrice\":\"500\",\"sender\":{\"areaId\":\"440305\"},\"receiver\":{\"areaId\":\"440106\"}}", token)
				.getJSONObject("result").getString("orderId");
		TestBackend.driverAccept(orderId, "D1001");
		TestBackend.message(MOBILE, "4", "账户通知", "充值成功");
		SuperMainActivity home = open(SuperMainActivity.class);
		// The badge must reach 2, one for the order and one for the account notice.
		AppFlow.until(() -> "2".equals(home.messageNewButton.getText().toString()));
		MessageActivity messages = open(MessageActivity.class);
		ListView list = ((LinksPullToRefreshListView) messages.findViewById(R.id.comment_listView)).getRefreshableView();
		assertEquals(2, list.getAdapter().getCount());
		Screens.capture(messages, "message-centre");
		// Row 1 is the order's message; tapping it opens tracking.
		View order = list.getAdapter().getView(1, null, list);
		assertEquals("地图跟踪", ((TextView) order.findViewById(R.id.tv_msg_tip)).getText().toString());
		started();
		order.performClick();
		Intent track = started().get(0);
		assertEquals(TrackActivity.class.getName(), screen(track));
		// Opening the order message marks it read on the server, leaving only the account notice
		// unread.
		AppFlow.until(() -> unread(token) == 1);
		// back: every listed message is read, here and on the server, and the home badge goes
		messages.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Leaving the message centre marks the rest read, so the server count drops to 0.
		AppFlow.until(() -> unread(token) == 0);
		assertEquals(View.GONE, home.messageNewButton.getVisibility());
		// clear: after confirming, the list is empty
		MessageActivity again = open(MessageActivity.class);
		((View) again.findViewById(R.id.header_ib_text_right).getParent()).performClick();
		// leftbtn confirms the clear in the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.leftbtn).performClick();
		// Runs pending work so the cleared list is in place before the assertion.
		AppFlow.idle();
		assertEquals(0, ((LinksPullToRefreshListView) again.findViewById(R.id.comment_listView)).getRefreshableView()
				.getAdapter().getCount());
	}

	@Test
	public void messageCentreListsAndClearsOnlyThisAccountsMessages() throws DbException {
		// Two accounts: the notices below are stored for each, and only mine may be listed or
		// cleared.
		String mine = AppFlow.loggedIn(MOBILE).getString("accountId");
		String other = TestBackend.register("13800000022", "secret1").getString("accountId");
		// system notices stored by push for this account and for another one used on this phone
		AddressDbHelper.dbManager.save(notice("1", mine));
		// Notice stored for the other account.
		AddressDbHelper.dbManager.save(notice("2", other));
		MessageActivity messages = open(MessageActivity.class);
		ListView list = ((LinksPullToRefreshListView) messages.findViewById(R.id.comment_listView)).getRefreshableView();
		// Only the logged-in account's notice is listed.
		assertEquals(1, list.getAdapter().getCount());
		((View) messages.findViewById(R.id.header_ib_text_right).getParent()).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.leftbtn).performClick();
		AppFlow.idle();
		assertEquals(0, list.getAdapter().getCount());
		// Clearing deleted only this account's row; the other account's notice stays in the
		// database.
		assertEquals(1, AddressDbHelper.dbManager.count(MessageBean.class));
	}

	/**
	 * Builds a local MessageBean of type "9" for the given account. It is saved straight to the
	 * database, not sent through the backend.
	 */
	static MessageBean notice(String id, String accountId) {
		MessageBean m = new MessageBean();
		m.setMessageId(id);
		m.setAccountId(accountId);
		m.setMessageType("9");
		m.setMessageTitle("系统消息");
		m.setMessage("系统维护通知");
		return m;
	}

	/**
	 * Size of the list the server returns for the UNREAD filter.
	 */
	static int unread(String token) {
		JSONObject e = TestBackend.call("message/list", UNREAD, token);
		return e.getJSONObject("result").getJSONArray("list").size();
	}
}
