package com.elrovo.supershiper.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.address.AddressSelectionActivity;
import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * What the order tests share: a shipper logged in on the backend stand-in (drivers act through its
 * driver calls), screens opened and closed as the system does, and the app's own order endpoint.
 */
abstract class OrderScreens {

	String token;
	/** The screens open, bottom first, with the ones stopped under another. */
	private final List<ActivityController<?>> screens = new ArrayList<>();
	private final Set<ActivityController<?>> stopped = new HashSet<>();

	@Before
	public void setUp() {
		TestBackend.reset();
		token = AppFlow.loggedIn("13800000161").getString("token");
	}

	/** Ends this test's screens as the system would, so none stays registered for the next test's events. */
	@After
	public void tearDown() {
		for (ActivityController<?> c : screens) {
			c.get().finish();
		}
		settle();
		AppFlow.endScreens();
	}

	/**
	 * Starts a screen as the system does: the finished screens are destroyed, the one below is
	 * stopped (and later resumed when it is on top again).
	 */
	<T extends Activity> T open(Class<T> screen, Intent intent) {
		settle();
		if (!screens.isEmpty()) {
			ActivityController<?> top = screens.get(screens.size() - 1);
			top.pause().stop();
			stopped.add(top);
		}
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		AppFlow.idle();
		return c.get();
	}

	/** The next screen the app started, opened in turn. */
	<T extends Activity> T next(Class<T> screen) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return open(screen, i);
	}

	/** Destroys the finished screens and resumes the one left on top. */
	void settle() {
		AppFlow.idle();
		for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext();) {
			ActivityController<?> c = it.next();
			if (c.get().isFinishing()) {
				(stopped.remove(c) ? c : c.pause().stop()).destroy();
				it.remove();
			}
		}
		if (!screens.isEmpty() && stopped.remove(screens.get(screens.size() - 1))) {
			screens.get(screens.size() - 1).restart().resume();
		}
		AppFlow.idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialogText);
		return message == null ? null : message.getText().toString();
	}

	/** The first shown list row whose region has the name, bound as the list binds it. */
	static View row(View v, String shown) {
		if (v instanceof AdapterView && v.isShown()) {
			ListAdapter a = (ListAdapter) ((AdapterView<?>) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				Object item = a.getItem(i);
				if (item instanceof AreaModel && shown.equals(((AreaModel) item).getRegion())) {
					return a.getView(i, null, (ViewGroup) v);
				}
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = row(((ViewGroup) v).getChildAt(i), shown);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** Taps the row of a region page (the pages load in the background). */
	static void pick(Activity picker, String region) {
		AppFlow.until(() -> row(picker.getWindow().getDecorView(), region) != null);
		row(picker.getWindow().getDecorView(), region).performClick();
		AppFlow.idle();
	}

	/** Taps a grid cell of the truck screen by its text. */
	static void tapGrid(Activity screen, int grid, String shown) {
		AdapterView<?> g = (AdapterView<?>) screen.findViewById(grid);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			if (shown.equals(((TruckLengthModel) g.getAdapter().getItem(i)).getTruck_length())) {
				g.performItemClick(g, i, i);
				return;
			}
		}
		throw new AssertionError("no cell " + shown);
	}

	/** Address row of the order form → address screen → region picker → street → save. */
	void chooseAddress(OrderMainActivity form, int row, String[] region, String street) {
		form.findViewById(row).performClick();
		AddressSelectionActivity address = next(AddressSelectionActivity.class);
		address.findViewById(R.id.area_layout).performClick();
		FilterAddressActivity picker = next(FilterAddressActivity.class);
		for (String r : region) {
			pick(picker, r);
		}
		((EditText) address.findViewById(R.id.txt_address_detail)).setText(street);
		address.findViewById(R.id.btnsave).performClick();
		AppFlow.until(address::isFinishing);
		settle();
	}

	/** An order placed through the app's own endpoint, for a 9.6 m box truck (D1001's). */
	String order(String type, String driverId, String price) {
		return TestBackend.call("order/creat", "{\"submitOrderType\":\"" + type + "\",\"driverId\":\"" + driverId
				+ "\",\"mobile\":\"\",\"sender\":{\"areaId\":\"440305\",\"detailAddress\":\"科技园1号\"},"
				+ "\"receiver\":{\"areaId\":\"440106\",\"detailAddress\":\"体育西路2号\"},\"productName\":\"钢材\","
				+ "\"count\":\"10\",\"unit\":\"吨\",\"orderPrice\":\"" + price + "\",\"requireTruckLengthId\":\"5\","
				+ "\"requireTruckTypeId\":\"3\",\"channel\":\"2\"}", token).getJSONObject("result").getString("orderId");
	}

	OrderBean orderBean(String orderId) {
		return JSON.parseObject(TestBackend.call("order/info", "{\"orderId\":\"" + orderId + "\"}", token)
				.getString("result"), OrderBean.class);
	}

	String status(String orderId) {
		return TestBackend.order(orderId).getString("orderStatusId");
	}

	/** The newest notice the server pushed to this shipper (kept in its message list). */
	MessageBean lastNotice() {
		return JSON.parseObject(TestBackend.call("message/list", "{\"page\":1,\"pageSize\":1}", token)
				.getJSONObject("result").getJSONArray("list").getString(0), MessageBean.class);
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof LinksPullToRefreshListView ? ((LinksPullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** A row of a screen's list, bound as the list binds it. */
	static View listRow(Activity a, int id, int position) {
		ListView l = list(a, id);
		return l.getAdapter().getView(position, null, l);
	}

	static int rows(Activity a, int id) {
		return list(a, id).getAdapter().getCount();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Scrolls a pull-to-refresh list to its last row, as the user does to load the next page. */
	static void pullUp(Activity a, int id) {
		ListView l = list(a, id);
		l.setSelection(l.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}

	/** Drags a pull-to-refresh list down from its top, as the user does to reload it. */
	static void pullDown(Activity a, int id) {
		View v = a.findViewById(id);
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
