/*
 * Runs the Me screen and the screens it opens against the in-process TestBackend, after each test
 * resets the backend and the WeChat factory and logs in one fixed mobile. server() calls the
 * backend directly and fails the test on any non-success status, verified() makes the user
 * certified, and me() opens Me through home's left menu. forResult() and answer() run a screen
 * started for a result and feed its answer back, while picture(), galleryPick() and cameraShot()
 * stand in for the gallery and camera by writing PNG files. Tests click views, wait with
 * AppFlow.until for asynchronous server work, then assert on both backend state and screen text.
 */
package com.elrovo.supershiper.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.address.AddressJobsTest;
import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.activity.driver.DriverCommentActivity;
import com.elrovo.supershiper.activity.mall.PointsMallActivity;
import com.elrovo.supershiper.activity.order.MyOrderActivity;
import com.elrovo.supershiper.activity.sign.SignResultActivity;
import com.elrovo.supershiper.activity.webkit.InvitationInstructionActivity;
import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.ui.AlertGuideActivity;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Me and what it opens: the profile and its certification, the login password, the avatar, the
 * daily sign-in, the points mall, ranking and guide pages, and invitations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

	/**
	 * Every test logs in as this mobile; me(), verified() and the Me assertions all key on it.
	 */
	static final String MOBILE = "13800000191";

	/**
	 * Set in setUp from the login; server() sends it on each call and the web-page tests expect it
	 * inside the loaded URLs.
	 */
	private String token;

	@Before
	public void setUp() {
		TestBackend.reset();
		// Resets the WeChat factory so the sent-request list and the installed flag from one test
		// do not carry into another.
		WXAPIFactory.reset();
		token = AppFlow.loggedIn(MOBILE).getString("token");
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	private JSONObject server(String path, String json) {
		JSONObject e = TestBackend.call(path, json, token);
		// The server's failMessage is the assertion message, so a failed call stops the test with
		// the server's reason; only a successful call returns its result object.
		assertEquals(e.getString("failMessage"), "success", e.getString("status"));
		return e.getJSONObject("result");
	}

	/** Certification sent and passed (the reviewer's part is a control call). */
	private void verified() {
		// Three arbitrary bytes, base64-encoded, serve as both photos; no test looks at their
		// content.
		String photo = java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3});
		server("shipper/auth", "{\"companyAreaId\":\"4403\",\"company\":\"深圳货运公司\",\"name\":\"张三\","
				+ "\"licensePhotoData\":\"" + photo + "\",\"cardPhotoData\":\"" + photo + "\"}");
		// The backend control call plays the reviewer and marks MOBILE's certification as passed.
		TestBackend.authResult(MOBILE, true);
	}

	/** Home, then its left menu: Me, once Me has the user from the server. */
	private SuperMeActivity_V2 me() {
		SuperMainActivity home = AppFlow.start(SuperMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SuperMainActivity.class));
		// Waits until home has fetched and stored the user, recognised by the mobile appearing in
		// the stored JSON.
		AppFlow.until(() -> PrefsUtils.getString("userjson", "").contains(MOBILE));
		// Each call consumes one started intent, so the empty loop drains everything home started;
		// follow() then reads only the Me screen opened by the click.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// popups home opened on its own
		}
		home.findViewById(R.id.layout_left_menu).performClick();
		SuperMeActivity_V2 me = AppFlow.follow(home, SuperMeActivity_V2.class);
		// Me loads its user asynchronously; the wait ensures its fields are filled before a test
		// reads them.
		AppFlow.until(() -> me.userBean != null && MOBILE.equals(me.userBean.getMobile()));
		return me;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Skips every AlertGuideActivity intent and returns the first other screen's class name,
		// or null if nothing else was started.
		while (i != null && i.getComponent().getClassName().equals(AlertGuideActivity.class.getName())) {
			i = shadowOf(from).getNextStartedActivity(); // a guide the app shows on its own
		}
		return i == null ? null : i.getComponent().getClassName();
	}

	/** The screen started for a result, run to its end; its answer goes back to the caller. */
	private static <T extends Activity> T forResult(Activity from, Class<T> screen) {
		// Peeks, leaving the request queued so answer() can later take it and deliver the result
		// to the caller.
		ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
		assertEquals(screen.getName(), r.intent.getComponent().getClassName());
		return AppFlow.start(screen, r.intent);
	}

	private static void answer(Activity from, int resultCode, Intent data) {
		// Removes the request and delivers the result to the caller's onActivityResult; the idle
		// lets any work that triggers run.
		ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(r.intent, resultCode, data);
		AppFlow.idle();
	}

	/** A picture in the app's files, as the gallery or the camera leaves it. */
	private static File picture(String name) throws IOException {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		// A 60 by 60 solid blue bitmap saved as PNG, which is lossless, so the quality argument of
		// 100 has no effect.
		Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** The photo dialog's gallery button, and the gallery's answer. */
	private static void galleryPick(Activity screen, File picture) {
		// Checks that the gallery button asks for GET_CONTENT, then answers with the file's URI,
		// as a gallery would.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choice).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).peekNextStartedActivityForResult().intent.getAction());
		answer(screen, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** The photo dialog's camera button, and the camera's answer: a picture where the app asked. */
	private static void cameraShot(Activity screen) throws IOException {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
		Intent camera = shadowOf(screen).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the picture into the files directory under the last path segment of the URI the
		// app passed as EXTRA_OUTPUT; the answer carries no data because the picture is expected
		// at that URI.
		picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
		answer(screen, Activity.RESULT_OK, null);
	}

	@Test
	public void meShowsTheUserAndOpensItsEntries() {
		verified();
		// The sign-in happens on the server before Me opens, so Me shows the signed-in label and
		// the 5 points it earns.
		server("sign_in/do", "{}");
		TestBackend.message(MOBILE, "4", "账户通知", "认证奖励已到账");
		SuperMeActivity_V2 me = me();
		Screens.capture(me, "me");
		assertEquals("张三", text(me, R.id.nametv));
		assertEquals("20.00", text(me, R.id.account_cash_tv));
		assertEquals("5", text(me, R.id.tv_point));
		assertEquals("连续签到1天", text(me, R.id.btn_authorized));
		assertEquals(View.VISIBLE, me.findViewById(R.id.iv_authorized).getVisibility());
		assertEquals(View.VISIBLE, me.findViewById(R.id.btn_message_new).getVisibility());
		// Pairs by index: row i must open screens[i], so both arrays must keep the same length and
		// order.
		int[] rows = {R.id.layout_account, R.id.rl_history, R.id.rl_comment, R.id.layout_message, R.id.layout_setting,
				R.id.rl_help};
		Class<?>[] screens = {RewardActivity.class, MyOrderActivity.class, DriverCommentActivity.class,
				MessageActivity.class, SettingActivity.class, UserGuideActivity.class};
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			// next() consumes the started intent, so each iteration sees only the screen its own
			// click opened.
			assertEquals(screens[i].getName(), next(me));
		}
	}

	@Test
	public void meLoadsTheUserWhenNoneIsStoredYet() {
		verified();
		// Nothing is stored yet, so the name can appear only through Me's own request to the
		// server.
		assertEquals("", PrefsUtils.getString("userjson", ""));
		SuperMeActivity_V2 me = AppFlow.start(SuperMeActivity_V2.class,
				new Intent(RuntimeEnvironment.getApplication(), SuperMeActivity_V2.class));
		AppFlow.until(() -> "张三".equals(text(me, R.id.nametv)));
	}

	@Test
	public void theProfileIsSentForCertificationAndShowsUnderReview() throws IOException {
		SuperMeActivity_V2 me = me();
		assertEquals(View.VISIBLE, me.findViewById(R.id.btn_no_authorized).getVisibility());
		assertEquals("去认证", text(me, R.id.btn_no_authorized));
		me.findViewById(R.id.btn_no_authorized).performClick();
		AccountInfoActivity info = AppFlow.follow(me, AccountInfoActivity.class);

		info.findViewById(R.id.companynameLayout).performClick();
		CompanyInfoActivity company = forResult(info, CompanyInfoActivity.class);
		((EditText) company.findViewById(R.id.editText)).setText("深圳货运公司");
		company.findViewById(R.id.btn_submit).performClick();
		// Relays the edit screen's own result code and data to the account screen, as the system
		// would when it finishes.
		answer(info, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
		info.findViewById(R.id.nameLayout).performClick();
		CompanyInfoActivity name = forResult(info, CompanyInfoActivity.class);
		((EditText) name.findViewById(R.id.editText)).setText("张三");
		name.findViewById(R.id.btn_submit).performClick();
		answer(info, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

		// the pictures before the place, one from the camera
		info.findViewById(R.id.lisenceOridentitycardLayout).performClick();
		// The licence photo comes from the camera and the card photo from the gallery, so both
		// paths reach the upload.
		cameraShot(info);
		info.findViewById(R.id.cardcallingLayout).performClick();
		galleryPick(info, picture("card.png"));
		info.findViewById(R.id.rl_location).performClick();
		Activity picker = AppFlow.follow(info, FilterAddressActivity.class);
		// Province, then city; picking the city finishes the picker and writes both names into the
		// location row.
		AddressJobsTest.pick(picker, "广东省");
		AddressJobsTest.pick(picker, "深圳市");
		assertTrue(picker.isFinishing());
		assertEquals("广东省　深圳市", text(info, R.id.tv_location));
		Screens.capture(info, "account-info");
		info.findViewById(R.id.btn_confirmsubmit).performClick();

		// The submission is asynchronous, so the test polls the server until it holds the status
		// set by a submission.
		AppFlow.until(() -> "3".equals(server("shipper/userinfo", "{}").getString("authenticateStatus")));
		JSONObject user = server("shipper/userinfo", "{}");
		assertEquals("深圳货运公司", user.getString("company"));
		assertEquals("张三", user.getString("name"));
		assertEquals("4403", user.getString("companyAreaId"));
		// The server stored uploaded photos and returns their URLs, not the raw data that was
		// sent.
		assertTrue(user.getString("licensePhotoUrl").startsWith("http://"));
		assertTrue(user.getString("cardPhotoUrl").startsWith("http://"));

		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The left button of the dialog shown after submission closes the account screen, and Me
		// then updates its certification button.
		ShadowDialog.getLatestDialog().findViewById(R.id.leftbtn).performClick();
		assertTrue(info.isFinishing());
		AppFlow.until(() -> "认证中".equals(text(me, R.id.btn_no_authorized)));
	}

	@Test
	public void certificationNeedsEveryField() {
		SuperMeActivity_V2 me = me();
		me.findViewById(R.id.btn_no_authorized).performClick();
		AccountInfoActivity info = AppFlow.follow(me, AccountInfoActivity.class);
		// With no field filled, the first check reported is the company name, and the server's
		// status stays at its starting value because nothing was sent.
		info.findViewById(R.id.btn_confirmsubmit).performClick();
		assertEquals("请填写公司全称", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString());
		assertEquals("1", server("shipper/userinfo", "{}").getString("authenticateStatus"));
	}

	@Test
	public void theNewLoginPasswordLogsIn() {
		SuperMeActivity_V2 me = me();
		me.findViewById(R.id.basic_info_layout).performClick();
		AccountInfoActivity info = AppFlow.follow(me, AccountInfoActivity.class);
		info.findViewById(R.id.passwordLayout).performClick();
		PasswordSettingActivity pw = AppFlow.follow(info, PasswordSettingActivity.class);
		((EditText) pw.findViewById(R.id.newpasswordEditText)).setText("newpass_2");
		((EditText) pw.findViewById(R.id.confirmpasswordEditText)).setText("newpass_3");
		pw.findViewById(R.id.btn_submit).performClick();
		// The new and confirm passwords differ, so the screen stays open.
		assertFalse(pw.isFinishing());
		((EditText) pw.findViewById(R.id.confirmpasswordEditText)).setText("newpass_2");
		// a wrong original password is refused
		((EditText) pw.findViewById(R.id.originalpasswordEditText)).setText("guess_1");
		pw.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogText) != null);
		assertEquals("原密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString());
		assertFalse(pw.isFinishing());
		((EditText) pw.findViewById(R.id.originalpasswordEditText)).setText("secret1");
		pw.findViewById(R.id.btn_submit).performClick();
		// The correct original password lets the change go through and the screen finish.
		AppFlow.until(pw::isFinishing);

		// The backend expects the password as an MD5 hash; after the change only the new one logs
		// in.
		String login = "{\"mobile\":\"" + MOBILE + "\",\"password\":\"%s\",\"role\":\"1\"}";
		assertEquals("success", TestBackend.call("login/default", String.format(login, TestBackend.md5("newpass_2")), "")
				.getString("status"));
		assertEquals("fail", TestBackend.call("login/default", String.format(login, TestBackend.md5("secret1")), "")
				.getString("status"));
	}

	@Test
	public void aNewAvatarReachesTheServerAndShows() throws IOException {
		SuperMeActivity_V2 me = me();
		me.findViewById(R.id.user_portrit).performClick();
		galleryPick(me, picture("head.png"));
		// The upload is asynchronous; once the server has a head URL, Me's user and the image
		// memory cache must both pick it up.
		AppFlow.until(() -> !server("shipper/userinfo", "{}").getString("headUrl").isEmpty());
		String url = server("shipper/userinfo", "{}").getString("headUrl");
		AppFlow.until(() -> url.equals(me.userBean.getHeadUrl()));
		// the portrait loads the new picture from the server
		AppFlow.until(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url,
				ImageLoader.getInstance().getMemoryCache()).isEmpty());
		// then one from the camera replaces it
		me.findViewById(R.id.user_portrit).performClick();
		cameraShot(me);
		// Success is judged only by the server's head URL changing from the gallery picture's.
		AppFlow.until(() -> !url.equals(server("shipper/userinfo", "{}").getString("headUrl")));
	}

	@Test
	public void signInOncePerDay() {
		verified();
		SuperMeActivity_V2 me = me();
		assertEquals("签到送积分", text(me, R.id.btn_authorized));
		me.findViewById(R.id.btn_authorized).performClick();
		// Signing in shows a result dialog; its left button opens the sign-in result screen.
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("签到成功", ((TextView) done.findViewById(R.id.dialogText)).getText().toString());
		done.findViewById(R.id.dialogLeftBtn).performClick();
		SignResultActivity result = AppFlow.follow(me, SignResultActivity.class);
		Screens.capture(result, "sign-in");
		assertTrue(text(result, R.id.total_amount).contains("5"));
		assertEquals("明日签到可领取10个积分", text(result, R.id.tommorw_date));
		((View) result.findViewById(R.id.header_ib_text_right).getParent()).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals("5", server("shipper/userinfo", "{}").getString("totalPoint"));

		// Me has the new state: the button opens today's result without asking again
		AppFlow.until(() -> "0".equals(me.userBean.getCanSignIn()));
		assertEquals("连续签到1天", text(me, R.id.btn_authorized));
		// A second click now opens the result screen again, and the point total stays 5, so no
		// second award is made.
		me.findViewById(R.id.btn_authorized).performClick();
		AppFlow.follow(me, SignResultActivity.class);
		assertEquals("5", server("shipper/userinfo", "{}").getString("totalPoint"));
	}

	@Test
	public void aSecondSignInTheSameDayGetsTheServersAnswer() {
		verified();
		SuperMeActivity_V2 me = me();
		// The sign-in happens on the server after Me has loaded, so Me still offers it; the click
		// gets the server's answer and still opens the result screen, with no second award.
		server("sign_in/do", "{}");
		me.findViewById(R.id.btn_authorized).performClick();
		AppFlow.until(() -> shadowOf(me).peekNextStartedActivity() != null);
		AppFlow.follow(me, SignResultActivity.class);
		assertEquals("5", server("shipper/userinfo", "{}").getString("totalPoint"));
	}

	@Test
	public void webPagesOpenWithTheToken() {
		verified();
		SuperMeActivity_V2 me = me();
		me.findViewById(R.id.layout_ponit).performClick();
		PointsMallActivity mall = AppFlow.follow(me, PointsMallActivity.class);
		// The points mall page receives the login token as a query parameter.
		assertEquals("http://api.shop.example:8800/linksStore?token=" + token,
				shadowOf((WebView) mall.findViewById(R.id.webview)).getLastLoadedUrl());

		me.findViewById(R.id.rl_rank).performClick();
		MoreInfoActivity rank = AppFlow.follow(me, MoreInfoActivity.class);
		assertEquals("http://api.service.example:8080/ranklist.html#!page=awardList&token=" + token,
				shadowOf((WebView) rank.findViewById(R.id.wb_layout)).getLastLoadedUrl());

		me.findViewById(R.id.rl_help).performClick();
		UserGuideActivity guide = AppFlow.follow(me, UserGuideActivity.class);
		guide.findViewById(R.id.rl_flow).performClick();
		MoreInfoActivity flow = AppFlow.follow(guide, MoreInfoActivity.class);
		assertEquals("http://guide.freight.example/app/guide.place.order.html",
				shadowOf((WebView) flow.findViewById(R.id.wb_layout)).getLastLoadedUrl());
		Screens.capture(flow, "guide-page");
		// The guide screen stays open after opening a page, so its second row is clicked on the
		// same screen.
		guide.findViewById(R.id.rl_withdraw).performClick();
		MoreInfoActivity bank = AppFlow.follow(guide, MoreInfoActivity.class);
		assertEquals("http://guide.freight.example/app/guide.bank.html",
				shadowOf((WebView) bank.findViewById(R.id.wb_layout)).getLastLoadedUrl());
	}

	@Test
	public void rankingAndInvitationsWaitForCertification() {
		SuperMeActivity_V2 me = me();
		me.findViewById(R.id.rl_rank).performClick();
		// An uncertified user gets a dialog for the ranking, and the invitation row starts no
		// screen at all.
		assertEquals("您还没有认证,请前去认证",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString());
		me.findViewById(R.id.rl_invite).performClick();
		assertEquals(null, next(me));
	}

	@Test
	public void invitedFriendsAreListedAndTheInvitationIsShared() {
		verified();
		String code = server("shipper/userinfo", "{}").getString("inviteCode");
		// A second mobile requests a code and registers with this user's invite code, so the
		// invitation list holds exactly one friend.
		TestBackend.call("vcode", "{\"mobile\":\"13800000202\",\"verifyCodeType\":\"2\",\"role\":\"1\"}", "");
		TestBackend.call("register/v2", "{\"mobile\":\"13800000202\",\"verifyCode\":\""
				+ TestBackend.smsCode("13800000202", "2") + "\",\"role\":\"1\",\"inviteCode\":\"" + code + "\"}", "");
		// The factory reports WeChat as installed, so the share buttons send requests that the
		// test can read.
		WXAPIFactory.setWXAppInstalled(true);
		SuperMeActivity_V2 me = me();
		me.findViewById(R.id.rl_invite).performClick();
		InvitationRegisterActivity invite = AppFlow.follow(me, InvitationRegisterActivity.class);
		AppFlow.until(() -> invite.adapter.getCount() == 1);
		Screens.capture(invite, "invitations");
		assertEquals(code, text(invite, R.id.tv_share_code));

		invite.findViewById(R.id.ll_share_wechat).performClick();
		invite.findViewById(R.id.ll_share_moment).performClick();
		// The two requests are recorded in click order: chat first, then timeline; the chat
		// request carries the invite link.
		assertEquals(2, WXAPIFactory.getSentRequests().size());
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals("http://invite.example/" + code, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline,
				((SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(1)).scene);

		invite.findViewById(R.id.ll_share_sms).performClick();
		Intent sms = shadowOf(invite).getNextStartedActivity();
		// SMS sharing opens the messaging screen with a body that ends with the same invite link.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").endsWith("http://invite.example/" + code));

		((View) invite.findViewById(R.id.header_ib_text_right).getParent()).performClick();
		// The header's right text, clicked through its parent, opens the invitation instructions
		// page.
		InvitationInstructionActivity help = AppFlow.follow(invite, InvitationInstructionActivity.class);
		assertTrue(shadowOf((WebView) help.findViewById(R.id.wb_content)).getLastLoadedUrl().startsWith("http://"));
	}
}
