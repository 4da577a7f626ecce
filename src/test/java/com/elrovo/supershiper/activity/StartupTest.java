/*
 * Drives the app's own start under Robolectric and checks where it leads. startup() builds the
 * launcher activity, captures it, and advances the main looper one second before reading the
 * intent it started. login() takes that intent, requires it to target the login screen, and builds
 * and idles that screen. The backend is reset before each test and AppFlow.endScreens runs after
 * it. With a stale token, a start clears it and stays on a single-page login screen; with a saved
 * token, login forwards straight to home.
 */
package com.elrovo.supershiper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.login.LoginActivity.MyPagerAdapter;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.ui.fragment.DynammicLoginFragment;
import com.elrovo.supershiper.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The app's own start, from the launcher screen; also the README's start command (PNGs in target/screens). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {

	@Before
	public void setUp() {
		// Clears registrations and tokens from earlier tests, so savedTokenGoesStraightHome
		// registers its user on an empty backend.
		TestBackend.reset();
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	private Intent startup() {
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Screens.capture(startup, "startup");
		// Runs anything the launcher schedules within its first second, so whatever it started by
		// then can be read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(startup).getNextStartedActivity();
	}

	private LoginActivity login(Intent next) {
		// If the launcher started nothing, next is null and this line fails with a
		// NullPointerException, not an assertion message.
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// Drains pending main-looper tasks, so a redirect the login screen makes on start has
		// already been requested when the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return login;
	}

	@Test
	public void firstStartClearsTheTokenAndOpensLogin() {
		// The token is written before the start, so the empty string read at the next check can
		// only come from the start clearing it.
		PrefsUtils.putString2("token", "stale");
		LoginActivity login = login(startup());
		Screens.capture(login, "login");
		assertEquals("", PrefsUtils.getString("token", null));
		assertEquals(31, PrefsUtils.getInt("version", 0));
		assertTrue(login.getDatabasePath("links.db").length() > 0);
		ViewPager pager = (ViewPager) login.findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(((MyPagerAdapter) pager.getAdapter()).getItem(0) instanceof DynammicLoginFragment);
		// With the token cleared, the login screen starts nothing and stays.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void savedTokenGoesStraightHome() {
		// A first start runs beforehand, and the token is stored only after it; the final check
		// then shows that a second start keeps the token.
		startup();
		String token = TestBackend.register("13800000001", "secret1").getString("token");
		PrefsUtils.putString2("token", token);
		PrefsUtils.putBoolean2("welcome", true);
		LoginActivity login = login(startup());
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(SuperMainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(token, PrefsUtils.getString("token", null));
	}
}
