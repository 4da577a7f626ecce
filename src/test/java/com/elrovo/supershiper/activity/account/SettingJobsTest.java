/*
 * Drives the Setting screen reached from Me through Robolectric. Each test resets the backend,
 * logs in one account and walks Me to Setting by clicks. It then checks that feedback is submitted
 * or refused, that the about page shows the version and that the rating link goes to the market.
 * Server-side effects are read back from the backend's control record for the same mobile.
 * Teardown ends the screens the flow opened.
 */
package com.elrovo.supershiper.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elrovo.supershiper.R;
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

/** Me, Settings: feedback, about, rate the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingJobsTest {

	private static final String MOBILE = "13800002101";

	@Before
	public void setUp() {
		// Reset comes before login so the account and its feedback list start empty, which lets
		// feedbackReachesTheServer expect exactly one entry.
		TestBackend.reset();
		AppFlow.loggedIn(MOBILE);
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	/** Me, then its settings row, as the user goes. */
	private SettingActivity setting() {
		// Me is started with an explicit intent and Setting is reached only by clicking its row,
		// so the row's own wiring is part of what is tested.
		SuperMeActivity_V2 me = AppFlow.start(SuperMeActivity_V2.class,
				new Intent(RuntimeEnvironment.getApplication(), SuperMeActivity_V2.class));
		me.findViewById(R.id.layout_setting).performClick();
		return AppFlow.follow(me, SettingActivity.class);
	}

	private SuggestionActivity suggestion() {
		SettingActivity setting = setting();
		setting.findViewById(R.id.adviceLayout).performClick();
		return AppFlow.follow(setting, SuggestionActivity.class);
	}

	private static String dialogText() {
		// Reads the most recent dialog Robolectric recorded, which must still be showing; a test
		// that opened no dialog would fail here on a null.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString();
	}

	private static JSONArray feedback() {
		// Feedback is read from the server's user record, not from the screen, so a submit that
		// never left the app shows as an empty array.
		return TestBackend.control("/control/user", "mobile", MOBILE).getJSONArray("feedback");
	}

	@Test
	public void feedbackReachesTheServer() {
		SuggestionActivity screen = suggestion();
		Screens.capture(screen, "suggestion");
		((EditText) screen.findViewById(R.id.suggestion)).setText("下单页面希望能保存常用货物");
		screen.findViewById(R.id.btn_submit).performClick();
		// The screen finishing marks the end of the submit round trip, and only then is the server
		// list read.
		AppFlow.until(screen::isFinishing);
		assertEquals(1, feedback().size());
		assertEquals("下单页面希望能保存常用货物", feedback().getJSONObject(0).getString("feedbackContent"));
	}

	@Test
	public void emptyOrShortFeedbackIsRefusedByTheScreen() {
		SuggestionActivity screen = suggestion();
		// Two refusals come from one screen: first an empty field, then a two-character text that
		// is under the five-character minimum the dialog names.
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入反馈意见", dialogText());
		((EditText) screen.findViewById(R.id.suggestion)).setText("太慢");
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("输入内容不能低于5个", dialogText());
		// Idling lets any queued submit run, so the screen still being open and the empty server
		// list show that nothing was sent.
		AppFlow.idle();
		assertFalse(screen.isFinishing());
		assertEquals(0, feedback().size());
	}

	@Test
	public void aboutShowsThePackageVersion() {
		SettingActivity setting = setting();
		setting.findViewById(R.id.aboutusLayout).performClick();
		AboutActivity about = AppFlow.follow(setting, AboutActivity.class);
		assertEquals("3.1.0", ((TextView) about.findViewById(R.id.versionnum)).getText().toString());
	}

	@Test
	public void rateOpensTheMarketPageOfThisApp() {
		SettingActivity setting = setting();
		setting.findViewById(R.id.goscoreLayout).performClick();
		// Robolectric records the started intent instead of resolving it, so this test sees the
		// market intent whether or not a market is installed.
		Intent market = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.elrovo.supershiper", market.getDataString());
		// NEW_TASK must be set on the intent itself, and it is checked as a bit in the flags.
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void rateWithoutAMarketSaysSoAndStays() {
		SettingActivity setting = setting();
		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that no activity resolves, which drives the screen into its no-market branch.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		setting.findViewById(R.id.goscoreLayout).performClick();
		assertEquals("您的手机里没有安装应用市场", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Dismissing the dialog must not launch anything, so no started activity is recorded.
		assertNull(shadowOf(setting).getNextStartedActivity());
	}
}
