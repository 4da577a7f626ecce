/*
 * Robolectric tests take the login, registration, voice-code and password-reset screens through to
 * a stored token against the test backend. Before each test the backend is reset and the stored
 * token and phone are blanked, so every flow starts logged out. Codes are read back from the
 * backend with TestBackend.smsCode, and the tests pass "1", "2" and "3" for login, registration
 * and reset. Success is judged by a non-empty stored token, the main screen following and the
 * server accepting that token.
 */
package com.elrovo.supershiper.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in (SMS code), register and reset the password through the login screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

	private static final String MOBILE = "13800000021";

	@Before
	public void setUp() {
		TestBackend.reset();
		// Blanked so that a token left by an earlier test cannot satisfy the waits for a non-empty
		// token.
		PrefsUtils.putString2("token", "");
		PrefsUtils.putString2("userPhone", "");
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	private LoginActivity login() {
		return AppFlow.start(LoginActivity.class, new Intent());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString();
	}

	/** Clicks the SMS button and waits for the server's reply (the button turns green again). */
	private static void askCode(Activity a, Dialog before) {
		// Toasts are cleared so that only a toast from this click can end the wait.
		ShadowToast.reset();
		a.findViewById(R.id.tv_tips).performClick();
		// the answer is a toast or a message dialog (a loading dialog may show first)
		AppFlow.until(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
	}

	@Test
	public void smsCodeLogsInAndOpensHome() {
		// The account id is kept so it can be compared with the one the app stores after login.
		String accountId = TestBackend.register(MOBILE, "secret1").getString("accountId");
		LoginActivity login = login();
		type(login, R.id.et_phone, MOBILE);
		askCode(login, null);
		assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
		// The code that the backend issued for this mobile.
		type(login, R.id.et_passwd, TestBackend.smsCode(MOBILE, "1"));
		Screens.capture(login, "login-sms");
		login.findViewById(R.id.rl_login_submit).performClick();
		AppFlow.until(() -> !PrefsUtils.getString("token", "").isEmpty());
		AppFlow.follow(login, SuperMainActivity.class);
		assertEquals(accountId, PrefsUtils.getString("accountId", null));
		assertEquals(MOBILE, PrefsUtils.getString("userPhone", null));
		// The stored token is also checked against the server, not only for being present.
		assertEquals("success", TestBackend.call("shipper/userinfo", "{}", PrefsUtils.getString("token", "")).getString("status"));
	}

	@Test
	public void wrongOrEmptyCodeIsRefused() {
		TestBackend.register(MOBILE, "secret1");
		LoginActivity login = login();
		type(login, R.id.et_phone, MOBILE);
		// An empty code is refused on the screen with a dialog.
		login.findViewById(R.id.rl_login_submit).performClick();
		assertEquals("验证码不能为空", dialogText());
		// The dialog is remembered so the wait below can tell the server's answer apart from it.
		Dialog empty = ShadowDialog.getLatestDialog();
		type(login, R.id.et_passwd, "000000");
		login.findViewById(R.id.rl_login_submit).performClick();
		// the answer is a message dialog (a loading dialog may show first)
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != empty
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogText) != null);
		assertEquals("验证码错误或已过期", dialogText());
		// A refused code stores no token and opens no screen.
		assertEquals("", PrefsUtils.getString("token", ""));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void unregisteredNumberIsLedToRegistrationAndRegisters() {
		String inviter = TestBackend.register("13800000022", "secret1").getString("token");
		// The second account's invite code is used at registration and later counted on the
		// inviter's side.
		String inviteCode = TestBackend.call("shipper/userinfo", "{}", inviter).getJSONObject("result").getString("inviteCode");
		LoginActivity login = login();
		// The header's right text only starts registration; the test checks that intent and stays
		// on the login screen.
		login.findViewById(R.id.headerRightText).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		type(login, R.id.et_phone, MOBILE);
		askCode(login, null);
		// An unregistered number answers with a dialog; its left button opens registration with
		// the number already filled in.
		Dialog unregistered = ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.unregister), ((TextView) unregistered.findViewById(R.id.content)).getText().toString());
		unregistered.findViewById(R.id.leftbtn).performClick();
		RegisterActivity register = AppFlow.follow(login, RegisterActivity.class);
		assertEquals(MOBILE, ((EditText) register.findViewById(R.id.et_phone)).getText().toString());

		// The open dialog is passed in so that only a newer one counts as the answer.
		askCode(register, ShadowDialog.getLatestDialog());
		assertEquals("验证码发送成功！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_verifycode, TestBackend.smsCode(MOBILE, "2"));
		type(register, R.id.et_passwd, "secret2");
		type(register, R.id.et_recommend, inviteCode);
		Screens.capture(register, "register");
		register.findViewById(R.id.rl_login_submit).performClick();
		AppFlow.until(() -> !PrefsUtils.getString("token", "").isEmpty());
		AppFlow.follow(register, SuperMainActivity.class);
		// Registering closes both the register screen and the login screen.
		assertTrue(register.isFinishing() && login.isFinishing());
		assertEquals(MOBILE, TestBackend.call("shipper/userinfo", "{}", PrefsUtils.getString("token", ""))
				.getJSONObject("result").getString("mobile"));
		// The new account appears in the inviter's invited list.
		assertEquals(1, TestBackend.call("invited/list", "{}", inviter).getJSONObject("result").getJSONArray("list").size());
	}

	@Test
	public void voiceCodeCallsRegisteredNumbersAndLeadsOthersToRegistration() {
		LoginActivity login = login();
		type(login, R.id.et_phone, MOBILE);
		// Voice code for an unregistered number shows a dialog whose left button opens
		// registration; the number travels in the phoneNum extra.
		login.findViewById(R.id.rl_tell).performClick();
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.leftbtn).performClick();
		assertEquals(MOBILE, AppFlow.follow(login, RegisterActivity.class).getIntent().getStringExtra("phoneNum"));

		TestBackend.register(MOBILE, "secret1");
		Dialog before = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.rl_tell).performClick();
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != before);
		assertEquals("验证码将以电话的形式通知您，请注意接听", dialogText());
		// The backend reports receive mode "2" for type "1" codes sent to this mobile, and the
		// button stays disabled after the request.
		assertEquals("2", TestBackend.control("/control/sms", "mobile", MOBILE, "type", "1").getString("receiveMode"));
		assertFalse(login.findViewById(R.id.rl_tell).isClickable());
	}

	@Test
	public void forgottenPasswordIsReplaced() {
		String accountId = TestBackend.register(MOBILE, "secret1").getString("accountId");
		// the device was used before by the account with this id and a "0" after it, which left a draft order
		PrefsUtils.putString2("old_account", "user-" + accountId + "0");
		// Saved draft order and the flag that marks a draft as present.
		PrefsUtils.putString2("information_order", "{\"remark\":\"draft\"}");
		PrefsUtils.putBoolean2("information", true);
		LoginActivity login = login();
		login.findViewById(R.id.tv_forget_passwd).performClick();
		ForgetActivity forget = AppFlow.follow(login, ForgetActivity.class);
		type(forget, R.id.et_phone, MOBILE);
		askCode(forget, null);
		type(forget, R.id.et_verifycode, TestBackend.smsCode(MOBILE, "3"));
		// A three-character password fails the 6 to 20 character rule before anything is sent.
		type(forget, R.id.et_passwd, "new");
		forget.findViewById(R.id.rl_login_submit).performClick();
		assertEquals("密码格式为6-20位字母、数字或下划线", dialogText());
		type(forget, R.id.et_passwd, "newpw1");
		forget.findViewById(R.id.rl_login_submit).performClick();
		AppFlow.until(() -> !PrefsUtils.getString("token", "").isEmpty());
		// After the reset, the draft flag is cleared and the draft order is blanked.
		assertFalse(PrefsUtils.getBoolean("information", true));
		assertEquals("", PrefsUtils.getString("information_order", null));
		AppFlow.follow(forget, SuperMainActivity.class);
		assertTrue(login.isFinishing());
		// The new password logs in and the old one no longer does.
		assertEquals("success", passwordLogin("newpw1"));
		assertEquals("fail", passwordLogin("secret1"));
	}

	private static String passwordLogin(String password) {
		// The password is sent as its md5 together with role "1" and an empty token.
		return TestBackend.call("login/default", "{\"mobile\":\"" + MOBILE + "\",\"password\":\"" + TestBackend.md5(password)
				+ "\",\"role\":\"1\"}", "").getString("status");
	}
}
