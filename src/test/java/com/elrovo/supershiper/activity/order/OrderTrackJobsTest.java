/*
 * Covers what happens to an order after it is placed: giving it to a driver who responded, the
 * paged list of orders awaiting a driver, tracking on the map, the shipper's own order list and
 * changing the price in the detail. Backend calls stand in for drivers who respond, accept, pick
 * up, move and deliver, and the tests then read the screens' fields and lists. Two paging tests
 * add an OkHttp interceptor to the app's shared client, reached by reflection, to make one page
 * load fail. The finally blocks take the interceptor out again before the retry, and that retry
 * must then load the full list.
 */
package com.elrovo.supershiper.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/** After placing: assigning a responding driver, the awaiting list, tracking, my orders and the detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTrackJobsTest extends OrderScreens {

	/**
	 * A driver's response to a type "1" order shows up as the only row in the responding-drivers
	 * list.
	 */
	@Test
	public void assignTheOrderToARespondingDriverThenTrack() {
		String id = order("1", "", "1500");
		TestBackend.driverRespond(id, "D1001");
		MyContactActivity contacts = open(MyContactActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyContactActivity.class).putExtra("orderBean", orderBean(id)));
		AppFlow.until(() -> rows(contacts, R.id.mycontact_list_view) == 1);
		// The row is clicked through the list with a freshly bound row view, as a user tap would
		// be.
		list(contacts, R.id.mycontact_list_view).performItemClick(listRow(contacts, R.id.mycontact_list_view, 0), 0, 0);
		DriverDetailActivity detail = next(DriverDetailActivity.class);
		AppFlow.until(() -> "张建国 粤B12345".equals(text(detail, R.id.drivername)));
		detail.findViewById(R.id.btn_one).performClick();
		OrderGenerateActivity generate = next(OrderGenerateActivity.class);
		AppFlow.until(() -> "张建国".equals(text(generate, R.id.tv_username)));
		assertEquals("1500", text(generate, R.id.tv_order_money));
		((EditText) generate.findViewById(R.id.tv_order_money)).setText("1600");
		generate.findViewById(R.id.btn_generate_submit).performClick();
		AppFlow.until(generate::isFinishing);
		TrackActivity track = next(TrackActivity.class);
		JSONObject server = TestBackend.order(id);
		// Assigning sets status id 2, the driver and the new price on the backend in one step.
		assertEquals("2 D1001 1600", server.getString("orderStatusId") + " " + server.getString("driverId") + " "
				+ server.getJSONObject("orderInfo").getString("orderPrice"));
		// The tracking screen loads the followed order in the background, so the test waits for it
		// before reading it.
		AppFlow.until(() -> track.followModel != null);
		assertEquals(id, track.followModel.getOrderId());
	}

	@Test
	public void pullingTheRespondingDriversDownReloadsThem() {
		String id = order("1", "", "1500");
		TestBackend.driverRespond(id, "D1001");
		MyContactActivity contacts = open(MyContactActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyContactActivity.class).putExtra("orderBean", orderBean(id)));
		AppFlow.until(() -> rows(contacts, R.id.mycontact_list_view) == 1);
		assertEquals("选定司机", ((TextView) listRow(contacts, R.id.mycontact_list_view, 0).findViewById(R.id.btn_function))
				.getText().toString());
		// D1001 accepts another order directly, so a reload has to show him with the busy label
		// instead of the choose label.
		TestBackend.driverAccept(order("2", "D1001", "500"), "D1001");
		// pullDown sends a down-move-up touch sequence 290 pixels downward at the list's top,
		// which starts the reload.
		pullDown(contacts, R.id.mycontact_list_view);
		AppFlow.until(() -> "忙碌中".equals(((TextView) listRow(contacts, R.id.mycontact_list_view, 0)
				.findViewById(R.id.btn_function)).getText().toString()));
	}

	@Test
	public void assigningADriverWhoIsNowBusyIsRefusedAndCanBeRetried() {
		String id = order("1", "", "1500");
		TestBackend.driverRespond(id, "D1001");
		// The driver becomes busy before the assign screen opens, so the backend refuses the
		// assignment.
		TestBackend.driverAccept(order("2", "D1001", "500"), "D1001");
		MessageBean responded = new MessageBean();
		responded.setOrderId(id);
		responded.setDriverId("D1001");
		OrderGenerateActivity generate = open(OrderGenerateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderGenerateActivity.class).putExtra("messageBean", responded));
		AppFlow.until(() -> "张建国".equals(text(generate, R.id.tv_username)));
		generate.findViewById(R.id.btn_generate_submit).performClick();
		AppFlow.until(() -> dialogText() != null);
		assertEquals("该司机正在运输中，无法接单", dialogText());
		// After the refusal the submit button is clickable again, so the assignment can be tried
		// once more; the order stays in status 1.
		assertTrue(generate.submitButton.isClickable());
		assertEquals("1", status(id));
	}

	@Test
	public void ordersAwaitingADriverArePaged() {
		// 16 broadcast orders priced 100 to 115, plus one waiting on D1001, make 17 awaiting
		// orders; the order D1002 accepted is not listed.
		for (int i = 0; i < 16; i++) {
			order("1", "", String.valueOf(100 + i));
		}
		order("2", "D1001", "50");
		TestBackend.driverAccept(order("2", "D1002", "60"), "D1002");
		OrderAwaitActivity await = open(OrderAwaitActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderAwaitActivity.class));
		// The first page holds 15 rows; scrolling to the last row loads the other 2, so 15 + 2 =
		// 17.
		AppFlow.until(() -> rows(await, R.id.listView) == 15);
		pullUp(await, R.id.listView);
		AppFlow.until(() -> rows(await, R.id.listView) == 17);
		((View) listRow(await, R.id.listView, 0).findViewById(R.id.order_note).getParent()).performClick();
		next(OrderDetailActivity.class);
	}

	@Test
	public void anAwaitingPageThatFailedToLoadIsAskedForAgain() {
		// 17 orders mean a second page of 2 rows after the first 15.
		for (int i = 0; i < 17; i++) {
			order("1", "", String.valueOf(100 + i));
		}
		OrderAwaitActivity await = open(OrderAwaitActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderAwaitActivity.class));
		AppFlow.until(() -> rows(await, R.id.listView) == 15);
		// interceptors() is the client's own live list, so adding to it changes every later call
		// the app makes.
		List<Interceptor> calls = httpClient().interceptors();
		// Every request now fails with an IOException before it reaches the backend.
		Interceptor offline = chain -> {
			throw new IOException("no network");
		};
		calls.add(offline);
		try {
			pullUp(await, R.id.listView);
			// A failed page shows the retry tip and not more rows.
			AppFlow.until(() -> "网络不给力，点击屏幕重试".equals(text(await, R.id.tv_tips)));
		} finally {
			// Removal runs in finally, so the shared client is cleared even when the wait times
			// out.
			calls.remove(offline);
		}
		// The same scroll asks for the failed page again and now loads it.
		pullUp(await, R.id.listView);
		AppFlow.until(() -> rows(await, R.id.listView) == 17);
	}

	@Test
	public void aPageOfMyOrdersThatWasRefusedIsAskedForAgain() {
		for (int i = 0; i < 17; i++) {
			order("1", "", String.valueOf(100 + i));
		}
		MyOrderActivity mine = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyOrderActivity.class).putExtra("entryType", "1"));
		AppFlow.until(() -> rows(mine, R.id.myorder_list_view) == 15);
		List<Interceptor> calls = httpClient().interceptors();
		// The backend is never called; the app gets HTTP 200 with a status of "fail", and the test
		// expects the failMessage to be shown in a dialog.
		Interceptor refused = chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
				.code(200).body(ResponseBody.create(MediaType.parse("application/json"),
						"{\"status\":\"fail\",\"failCode\":\"0001\",\"failMessage\":\"系统繁忙\"}")).build();
		calls.add(refused);
		try {
			pullUp(mine, R.id.myorder_list_view);
			AppFlow.until(() -> "系统繁忙".equals(dialogText()));
		} finally {
			calls.remove(refused);
		}
		// The dialog is dismissed before retrying, so the next page load is not blocked behind it.
		ShadowDialog.getLatestDialog().dismiss();
		pullUp(mine, R.id.myorder_list_view);
		AppFlow.until(() -> rows(mine, R.id.myorder_list_view) == 17);
	}

	/**
	 * Reads the private "client" field of the OkHttpClientManager singleton, the client the app's
	 * calls go through; a missing field is rethrown as an IllegalStateException.
	 */
	private static OkHttpClient httpClient() {
		try {
			Field client = OkHttpClientManager.class.getDeclaredField("client");
			client.setAccessible(true);
			return (OkHttpClient) client.get(OkHttpClientManager.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void trackAnOrderOnTheRoadAndCallItsDriver() {
		String id = order("2", "D1001", "1500");
		// Accept and pickup put the order on the road, and the two moves give the driver a
		// position and an address history.
		TestBackend.driverAccept(id, "D1001");
		TestBackend.driverPickup(id, "D1001");
		TestBackend.driverMove("D1001", "22.80", "113.90", "广东省深圳市宝安区西乡");
		TestBackend.driverMove("D1001", "22.90", "113.80", "广东省东莞市长安镇");
		// The tracking screen gets no extras and finds the on-road order by itself.
		TrackActivity track = open(TrackActivity.class, new Intent(RuntimeEnvironment.getApplication(), TrackActivity.class));
		AppFlow.until(() -> track.followModel != null && track.driverMarker != null);
		assertEquals(id, track.followModel.getOrderId());
		assertEquals("张建国", text(track, R.id.driver_name));
		// The driver marker sits at the latest move, not the first.
		assertEquals(22.90, track.driverMarker.getPosition().latitude, 1e-9);
		assertEquals(113.80, track.driverMarker.getPosition().longitude, 1e-9);
		assertEquals(22.53, track.startMarker.getPosition().latitude, 1e-9);
		assertEquals(23.12, track.endMarker.getPosition().latitude, 1e-9);
		// The map draws one polyline for the route.
		assertEquals(1, track.aMap.getPolylines().size());
		AppFlow.until(() -> track.orderAdapter.getCount() == 1);
		Screens.capture(track, "order-track");

		com.amap.api.maps.model.Marker withWindow = null;
		// The loop keeps the last marker whose snippet ends with the latest address after a "|".
		for (com.amap.api.maps.model.Marker m : track.aMap.getMarkers()) {
			if (m.getSnippet() != null && m.getSnippet().endsWith("|广东省东莞市长安镇")) {
				withWindow = m;
			}
		}
		// Clicking the marker returns its info window, and the window's call row starts a phone
		// call.
		View window = track.aMap.clickMarker(withWindow);
		window.findViewById(R.id.rl_call).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The call is an ACTION_CALL with a tel: URI, not a dial screen.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		// The call button on the map screen calls the same number as the info window.
		track.findViewById(R.id.maping_callphone).performClick();
		assertEquals("tel:13900000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// row 0 of the on-road list opens its order afresh
		Object shown = track.followModel;
		list(track, R.id.truck_transport_listView).performItemClick(listRow(track, R.id.truck_transport_listView, 0), 0, 0);
		// Comparing references shows a reload happened, even though the order id stays the same.
		AppFlow.until(() -> track.followModel != shown);
		assertEquals(id, track.followModel.getOrderId());
	}

	@Test
	public void anOrderOnTheRoadShowsItsRouteOnItsMap() {
		String id = order("2", "D1001", "1500");
		TestBackend.driverAccept(id, "D1001");
		TestBackend.driverPickup(id, "D1001");
		TestBackend.driverMove("D1001", "22.80", "113.90", "广东省深圳市宝安区西乡");
		// The map screen loads a single order by id and keeps its status and route.
		OrderMapActivity map = open(OrderMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderMapActivity.class).putExtra("orderId", id));
		AppFlow.until(() -> map.mapFollow != null);
		// After pickup the order's status id is 3.
		assertEquals("3", map.orderStatusId);
		assertEquals(1, map.aMap.getPolylines().size());
	}

	@Test
	public void myOrdersFilterByStateAndSortByTime() {
		// One awaiting, one on the road and one cancelled order; the list opened with entryType
		// "1" shows only the first two.
		String waiting = order("1", "", "100");
		String onRoad = order("2", "D1001", "200");
		TestBackend.driverAccept(onRoad, "D1001");
		TestBackend.driverPickup(onRoad, "D1001");
		String cancelled = order("1", "", "300");
		TestBackend.call("order/cancle", "{\"orderId\":\"" + cancelled + "\"}", token);
		MyOrderActivity mine = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyOrderActivity.class).putExtra("entryType", "1"));
		AppFlow.until(() -> mine.orderListAdapter.getCount() == 2);
		// By default the on-road order comes first.
		assertEquals(onRoad, ((OrderBean) mine.orderListAdapter.getItem(0)).getOrderId());

		// The time button reverses the sort, so the awaiting order comes first.
		mine.orderTimeButton.performClick();
		AppFlow.until(() -> waiting.equals(((OrderBean) mine.orderListAdapter.getItem(0)).getOrderId()));

		mine.orderStatusButton.performClick();
		assertEquals(View.VISIBLE, mine.statusListView.getVisibility());
		// The status choice at position 3 leaves only the on-road order.
		mine.statusListView.performItemClick(null, 3, 3);
		AppFlow.until(() -> mine.orderListAdapter.getCount() == 1);
		assertEquals(onRoad, ((OrderBean) mine.orderListAdapter.getItem(0)).getOrderId());
	}

	@Test
	public void aReusedRowOfMyOrdersKeepsItsOwnOrdersPlace() {
		String onRoad = order("2", "D1001", "100");
		TestBackend.driverAccept(onRoad, "D1001");
		TestBackend.driverPickup(onRoad, "D1001");
		String delivered = order("2", "D1002", "200");
		TestBackend.driverAccept(delivered, "D1002");
		TestBackend.driverPickup(delivered, "D1002");
		TestBackend.driverDeliver(delivered, "D1002");
		MyOrderActivity mine = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyOrderActivity.class).putExtra("entryType", "1"));
		AppFlow.until(() -> mine.orderListAdapter.getCount() == 2);
		// The list order is not fixed here, so the on-road order's index is looked up first.
		int first = onRoad.equals(((OrderBean) mine.orderListAdapter.getItem(0)).getOrderId()) ? 0 : 1;
		// the on-road row looks its driver's place up, then scrolls on to the delivered order
		View row = mine.orderListAdapter.getView(first, null, list(mine, R.id.myorder_list_view));
		// The row bound for the on-road order is reused for the delivered one before the on-road
		// order's place lookup comes back.
		mine.orderListAdapter.getView(1 - first, row, list(mine, R.id.myorder_list_view));
		AppFlow.idle();
		// After the lookup finishes, the reused row still shows the delivered order's arrived text
		// and not the on-road driver's place.
		assertEquals(mine.getString(R.string.goodsarrived), ((TextView) row.findViewById(R.id.addr)).getText().toString());
	}

	@Test
	public void orderDetailChangesTheExpectedPrice() {
		String id = order("1", "", "1500");
		MyOrderActivity mine = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MyOrderActivity.class).putExtra("entryType", "1"));
		AppFlow.until(() -> mine.orderListAdapter.getCount() == 1);
		// The detail is opened from the order's row in the list.
		listRow(mine, R.id.myorder_list_view, 0).findViewById(R.id.orderdetailLayout).performClick();
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		AppFlow.until(() -> "1500".equals(text(detail, R.id.et_money)));
		Screens.capture(detail, "order-detail");
		// An awaiting order's detail offers the price change through this button.
		assertEquals("确定", text(detail, R.id.btn_submit));
		((EditText) detail.findViewById(R.id.et_money)).setText("1800");
		detail.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(detail::isFinishing);
		assertEquals("价格修改成功", toast());
		assertEquals("1800", TestBackend.order(id).getJSONObject("orderInfo").getString("orderPrice"));
		// settle() resumes the order list, which reloads and then shows the new price.
		settle();
		AppFlow.until(() -> "1800".equals(((OrderBean) mine.orderListAdapter.getItem(0)).getOrderInfo().getOrderPrice()));
	}
}
