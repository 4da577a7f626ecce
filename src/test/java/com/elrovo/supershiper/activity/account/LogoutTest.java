/*
 * Logs a mobile in, goes home, then Me, then Settings, and confirms logout in the dialog. It then
 * checks that the token is cleared, that all three screens are finishing, and that a login screen
 * opens with the phone number filled in. Last, it requires that login does not forward back to
 * home.
 */
package com.elrovo.supershiper.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log out: home, Me, Settings, log out; the login screen stays. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Before
	public void setUp() {
		TestBackend.reset();
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	@Test
	public void logoutForgetsTheTokenAndShowsLogin() {
		AppFlow.loggedIn("13800000031");
		SuperMainActivity home = AppFlow.start(SuperMainActivity.class, new Intent());
		home.findViewById(R.id.layout_left_menu).performClick();
		SuperMeActivity_V2 me = AppFlow.follow(home, SuperMeActivity_V2.class);
		me.findViewById(R.id.layout_setting).performClick();
		SettingActivity setting = AppFlow.follow(me, SettingActivity.class);
		setting.findViewById(R.id.btn_logout).performClick();
		// The logout button shows a confirmation dialog; the latest dialog is that one, and its
		// text must match the app's logout-reminder string.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(setting.getString(R.string.exitremiand),
				((TextView) confirm.findViewById(R.id.content)).getText().toString());
		// The left button confirms the logout.
		confirm.findViewById(R.id.leftbtn).performClick();

		assertEquals("", PrefsUtils.getString("token", null));
		assertTrue(home.isFinishing() && me.isFinishing() && setting.isFinishing());
		// The login screen is started from Settings, the last screen open.
		LoginActivity login = AppFlow.follow(setting, LoginActivity.class);
		assertFalse(login.isFinishing());
		assertEquals("13800000031", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
		// Drains every intent login started; since the token is empty, none of them may be home.
		for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null;) {
			assertNotEquals(SuperMainActivity.class.getName(), next.getComponent().getClassName());
		}
	}
}
