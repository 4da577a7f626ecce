package com.elrovo.supershiper.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.FileUtils;
import com.elrovo.supershiper.utils.common.StorageUtil;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.elrovo.supershiper.utils.PrefsUtils;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Moves through the app as a user does under Robolectric: screens are started with the intents
 * the app itself sends, and background calls (real HTTP to the backend stand-in) are waited for
 * while the main looper runs their callbacks.
 */
public final class AppFlow {

	private AppFlow() {
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** The next screen the app started (from the activity or its application), started in turn. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("no screen was started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	/**
	 * Ends the screens an earlier test left open, so none of them reacts to this test: answers
	 * still on their way to them are let arrive and dropped, the app's ActivityStack is finished
	 * and every event bus registration is dropped. Each test calls it in its @After (answers arriving
	 * between tests would reach the next test before its @Before), and TestBackend.reset() again.
	 */
	public static void endScreens() {
		try {
			Field http = OkHttpClientManager.class.getDeclaredField("client");
			http.setAccessible(true);
			Dispatcher calls = ((OkHttpClient) http.get(OkHttpClientManager.getInstance())).getDispatcher();
			for (int i = 0; i < 500 && calls.getRunningCallCount() + calls.getQueuedCallCount() > 0; i++) {
				Thread.sleep(20);
			}
			ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
			queue.reset();
			Field open = ActivityStack.class.getDeclaredField("activities");
			open.setAccessible(true);
			if (open.get(ActivityStack.getInstance()) != null) {
				ActivityStack.getInstance().finishAll();
			}
			for (String name : new String[] { "subscriptionsByEventType", "typesBySubscriber", "stickyEvents" }) {
				Field subscribers = EventBus.class.getDeclaredField(name);
				subscribers.setAccessible(true);
				((Map<?, ?>) subscribers.get(EventBus.getDefault())).clear();
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// StorageUtil fixed its paths when it loaded, so banners an earlier test saved would still be
		// found there (and then cleaned away under this test's feet): start without them
		FileUtils.deletePath(StorageUtil.getDirectory(26));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (20 s at most). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		idle();
	}

	/**
	 * A shipper registered on the backend stand-in, with the preferences the app's login handler
	 * keeps (token, accountId, userPhone); returns the backend's {token, accountId}.
	 */
	public static JSONObject loggedIn(String mobile) {
		JSONObject user = TestBackend.register(mobile, "secret1");
		PrefsUtils.putString2("token", user.getString("token"));
		PrefsUtils.putString2("accountId", user.getString("accountId"));
		PrefsUtils.putString2("userPhone", mobile);
		return user;
	}
}
