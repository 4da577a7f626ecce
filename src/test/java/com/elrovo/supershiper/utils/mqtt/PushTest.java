/*
 * Tests that push notices travel end to end over MQTT from the backend process to the app. setUp
 * resets the backend and logs a shipper in. It opens the home screen, runs the SuperPahoService
 * that screen asked for, and proves the subscription is live by publishing empty messages until
 * the service logs one. It then empties the started-screen queue. Each test asks the backend to
 * publish something and checks the effect: notifications and their tap intents, stored message
 * rows, preferences, dialogs, badge counts and screens started.
 */
package com.elrovo.supershiper.utils.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.ui.AlertPackageActivity;
import com.elrovo.supershiper.ui.AlertRewardActivity;
import com.elrovo.supershiper.utils.PrefsUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Push notices: the home screen starts SuperPahoService, which connects to the broker the backend
 * stand-in runs and subscribes to the login token; what the backend publishes then does what its
 * type says.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The shipper's mobile number, used both to register and to address control calls such as
	 * messages and auth results at this account.
	 */
	static final String MOBILE = "13800000031";

	Context app;
	String token;
	SuperMainActivity home;
	ServiceController<SuperPahoService> service;

	@Before
	public void setUp() throws MqttException {
		// The screens and answers an earlier test left behind are dropped before the backend state
		// is cleared.
		TestBackend.reset();
		app = RuntimeEnvironment.getApplication();
		// The token is also the MQTT topic the probe publishes to below.
		token = AppFlow.loggedIn(MOBILE).getString("token");
		home = AppFlow.start(SuperMainActivity.class, new Intent(app, SuperMainActivity.class));
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SuperPahoService.class.getName(), start.getComponent().getClassName());
		// Robolectric does not run a service from a startService intent by itself, so the intent
		// the home screen sent is driven through create and startCommand here.
		service = Robolectric.buildService(SuperPahoService.class, start).create().startCommand(0, 1);
		// The service's "isStarted" flag can be set before the subscription is acknowledged, hence
		// the extra probe below.
		AppFlow.until(() -> app.getSharedPreferences("SuperService", 0).getBoolean("isStarted", false));
		// the subscription is acknowledged after the connected flag: an empty notice, sent until the
		// app logs its arrival (it parses no message out of it), shows the subscription stands
		MqttClient probe = new MqttClient("tcp://127.0.0.1:1883", "", new MemoryPersistence());
		// A QoS 0, non-retained message sent before the subscription exists is dropped by the
		// broker. The empty message is therefore resent on each poll until the service logs
		// "onPublish" under the "SuperService" tag.
		probe.connect();
		AppFlow.until(() -> {
			try {
				probe.publish(token, new byte[0], 0, false);
			} catch (MqttException e) {
				throw new IllegalStateException(e);
			}
			return ShadowLog.getLogsForTag("SuperService").stream().anyMatch(l -> "onPublish".equals(l.msg));
		});
		probe.disconnect();
		probe.close();
		// Each call takes one queued intent, so the loop leaves the queue empty and nextScreen
		// sees only screens started during the test.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// screens the home screen opened on its own
		}
	}

	@After
	public void tearDown() {
		// The service is destroyed first, so it takes no further pushes while endScreens clears
		// the screens and the event bus.
		service.destroy();
		AppFlow.endScreens();
	}

	/** Waits for the n-th notification the service shows. */
	Notification notification(int n) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The shadow looks notifications up by id with no tag, so the tests rely on the service
		// numbering its notifications 1, 2, 3 in order of arrival.
		AppFlow.until(() -> shadowOf(nm).getNotification(n) != null);
		return shadowOf(nm).getNotification(n);
	}

	static Intent tap(Notification notification) {
		// The saved intent is what the notification's PendingIntent would deliver when tapped.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** The next screen of the given kind the app started (others on the way are passed over). */
	static Intent nextScreen(Class<?> screen) {
		// A one-element array lets the lambda keep the last intent it took. Each poll consumes one
		// started intent, so intents for other screens are thrown away until one matches.
		Intent[] next = new Intent[1];
		AppFlow.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(screen.getName()));
		return next[0];
	}

	/** The text of the message dialog the app shows. */
	static String dialogText() {
		// The dialog can exist before it shows or before its text view is in place, so all three
		// conditions are awaited.
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogText) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString();
	}

	String order(String type) {
		// The order is created through the same endpoint the app uses, with driver D1001 and fixed
		// areas, and the backend's orderId is returned.
		return TestBackend.call("order/creat", "{\"submitOrderType\":\"" + type + "\",\"driverId\":\"D1001\",\"productName\":"
				+ "\"钢材\",\"orderPrice\":\"500\",\"sender\":{\"areaId\":\"440305\"},\"receiver\":{\"areaId\":\"440106\"}}", token)
				.getJSONObject("result").getString("orderId");
	}

	@Test
	public void driverResponseReachesTheAppAndOpensTheDriver() throws Exception {
		String orderId = order("1");
		TextView waiting = (TextView) home.findViewById(R.id.home_dot_new);
		AppFlow.until(() -> waiting.getVisibility() == View.VISIBLE);
		// One new order makes the home screen's dot show "1".
		assertEquals("1", waiting.getText().toString());
		TestBackend.driverRespond(orderId, "D1001");
		Notification n = notification(1);
		assertEquals("司机张建国响应了您的订单，请尽快确认", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The service stores the push as a MessageBean row, keyed here by orderId, carrying the
		// driver and the logged-in accountId.
		MessageBean stored = AddressDbHelper.dbManager.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(MessageBean.class)
				.where("orderId", "=", orderId));
		assertEquals("D1001", stored.getDriverId());
		assertEquals(PrefsUtils.getString("accountId", ""), stored.getAccountId());
		// The tap intent reopens the home screen, which must then start DriverDetailActivity with
		// the orderId and a type extra of 1; the 0 default catches a missing extra.
		AppFlow.start(SuperMainActivity.class, tap(n));
		DriverDetailActivity driver = AppFlow.start(DriverDetailActivity.class, nextScreen(DriverDetailActivity.class));
		assertEquals(orderId, driver.getIntent().getStringExtra("orderId"));
		assertEquals(1, driver.getIntent().getIntExtra("type", 0));
	}

	@Test
	public void noticesOpenTheirScreens() {
		// Three bytes in Base64 are enough photo data for the auth request.
		String photo = java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3});
		String auth = "{\"companyAreaId\":\"440305\",\"company\":\"测试物流\",\"name\":\"张三\",\"licensePhotoData\":\"" + photo
				+ "\",\"cardPhotoData\":\"" + photo + "\"}";
		TestBackend.call("shipper/auth", auth, token);
		// A refusal must point the tap at "accountInfo" and set authstatus to "4"; after a second
		// request, a pass must point at "myself" and set it to "2".
		TestBackend.authResult(MOBILE, false);
		assertEquals("accountInfo", tap(notification(1)).getStringExtra("targetClass"));
		assertEquals("4", PrefsUtils.getString("authstatus", ""));
		TestBackend.call("shipper/auth", auth, token);
		TestBackend.authResult(MOBILE, true);
		assertEquals("myself", tap(notification(2)).getStringExtra("targetClass"));
		assertEquals("2", PrefsUtils.getString("authstatus", ""));
		TestBackend.message(MOBILE, "4", "账户通知", "奖励已到账");
		assertEquals("myself", tap(notification(3)).getStringExtra("targetClass"));
		TestBackend.message(MOBILE, "9", "系统消息", "系统维护通知");
		assertEquals("messages", tap(notification(4)).getStringExtra("targetClass"));
		String orderId = order("2");
		TestBackend.driverAccept(orderId, "D1001");
		assertEquals("truckTransport", tap(notification(5)).getStringExtra("targetClass"));
		TextView unread = (TextView) home.findViewById(R.id.home_message_new);
		// All five notices must count toward the home screen's unread badge.
		AppFlow.until(() -> "5".equals(unread.getText().toString()));
	}

	@Test
	public void noticeHeadingIsItsTitleOrTheAppName() {
		TestBackend.message(MOBILE, "9", "系统消息", "系统维护通知");
		assertEquals("系统消息", notification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// With an empty title, the heading must fall back to SuperPahoService.appTitle.
		TestBackend.message(MOBILE, "4", "", "奖励已到账");
		assertEquals(SuperPahoService.appTitle, notification(2).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void importantNoticeShowsOnHomeAndIsRead() {
		TestBackend.message(MOBILE, "6", "重要通知", "平台将于今晚升级");
		assertEquals("平台将于今晚升级", dialogText());
		// The backend's list for status "2" must become empty, meaning the app reported this
		// notice back after showing it.
		AppFlow.until(() -> TestBackend.call("message/list", "{\"status\":\"2\"}", token).getJSONObject("result")
				.getJSONArray("list").isEmpty());
	}

	@Test
	public void deviceReportIsSentWhenAsked() {
		// Type "10" needs no title or text; the test waits until the backend's user record holds
		// the device report the app sent.
		TestBackend.message(MOBILE, "10", "", "");
		AppFlow.until(() -> TestBackend.control("/control/user", "mobile", MOBILE).getJSONObject("device") != null);
		JSONObject device = TestBackend.control("/control/user", "mobile", MOBILE).getJSONObject("device");
		assertEquals(Build.MODEL, device.getString("deviceType"));
		assertEquals("android", device.getString("systemName"));
	}

	@Test
	public void redPacketIsGrabbedThroughTheServer() {
		TestBackend.redPacket(MOBILE, "8.88", "新年红包");
		// The intent is kept so the same packet can be offered a second time at the end.
		Intent popup = nextScreen(AlertRewardActivity.class);
		AlertRewardActivity reward = AppFlow.start(AlertRewardActivity.class, popup);
		assertEquals("新年红包", ((TextView) reward.findViewById(R.id.reward_title)).getText().toString());
		assertEquals("抢红包", ((TextView) reward.findViewById(R.id.reward_open)).getText().toString());
		reward.findViewById(R.id.reward_open).performClick();
		AlertPackageActivity result = AppFlow.start(AlertPackageActivity.class, nextScreen(AlertPackageActivity.class));
		assertEquals("8.88", ((TextView) result.findViewById(R.id.reward_money)).getText().toString());
		// Grabbing the packet must finish the reward screen and credit 8.88 to the account the
		// backend reports.
		assertTrue(reward.isFinishing());
		assertEquals("8.88", TestBackend.call("shipper/userinfo", "{}", token).getJSONObject("result").getString("accountAmount"));
		// the same packet again: the server's refusal is shown
		Activity again = AppFlow.start(AlertRewardActivity.class, popup);
		again.findViewById(R.id.reward_open).performClick();
		assertEquals("红包已领取", dialogText());
	}
}
