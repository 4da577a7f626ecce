/*
 * Drives the order screens through the same clicks a shipper makes, on Robolectric, against
 * TestBackend, with the token that OrderScreens logs in with. Each test builds its starting state
 * through backend calls first: a prefilled order, a linked driver, or a refusal from a driver. It
 * then opens a screen with open() and follows every screen the app starts with next(). Each test
 * checks both what the screens show and what the backend then holds for the order. next() checks
 * the class of each started screen, so the app must start them in the order the tests expect.
 */
package com.elrovo.supershiper.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.activity.driver.TruckLengthActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Placing orders (broadcast, to a familiar driver, again after a refusal) and cancelling them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest extends OrderScreens {

	@Test
	public void placeABroadcastOrder() {
		// The form is opened empty, so the first submit must stop at the origin check before any
		// other field is validated.
		OrderMainActivity form = open(OrderMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class));
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("亲，始发地不能为空！", dialogText());
		// The check dialog stays as the latest dialog until it is dismissed, so a later
		// dialogText() would read it again.
		ShadowDialog.getLatestDialog().dismiss();

		// Each address goes through the address screen and three region pages; chooseAddress ends
		// with settle(), so the form is resumed before the next row is tapped.
		chooseAddress(form, R.id.layout_address, new String[]{"广东省", "深圳市", "南山区"}, "科技园1号");
		chooseAddress(form, R.id.layout_recive_address, new String[]{"广东省", "广州市", "天河区"}, "体育西路2号");
		assertEquals("广东省 深圳市 南山区 科技园1号", text(form, R.id.order_sender_address));
		((EditText) form.findViewById(R.id.txt_goods_name)).setText("钢材");
		((EditText) form.findViewById(R.id.txt_goods_count)).setText("10");
		// Tapping the count row shows the horizontal unit list; the row must be tapped before the
		// list can be clicked.
		form.findViewById(R.id.ll_goodscount).performClick();
		AdapterView<?> units = (AdapterView<?>) form.findViewById(R.id.horizon_listview);
		units.performItemClick(units, 1, 1);
		((EditText) form.findViewById(R.id.txt_goods_price)).setText("1500");

		form.findViewById(R.id.layout_trucklength).performClick();
		TruckLengthActivity truck = next(TruckLengthActivity.class);
		// tapGrid looks the cell up by the model's text rather than by index, and fails with "no
		// cell" if the grid lacks it.
		tapGrid(truck, R.id.lv_truck_length, "9.6米");
		tapGrid(truck, R.id.lv_truck_type, "厢式");
		Screens.capture(truck, "order-truck");
		((View) truck.findViewById(R.id.header_ib_imagebutton_right).getParent()).performClick();
		// settle() destroys the finished truck screen and resumes the form, so the chosen truck is
		// shown before it is read.
		settle();
		// Length and type are joined by an ideographic space, not an ASCII one.
		assertEquals("9.6米　厢式", text(form, R.id.iv_truck_length));
		Screens.capture(form, "order-form");

		form.findViewById(R.id.btn_submit).performClick();
		// The form finishes only after the backend accepts the order, so next() is called only
		// once the submit result has arrived.
		AppFlow.until(form::isFinishing);
		OrderSubmitActivity submitted = next(OrderSubmitActivity.class);
		Screens.capture(submitted, "order-submitted");
		// Filtering on state "1" with no other order created means list index 0 is the order this
		// form just placed.
		JSONObject order = TestBackend.call("order/list", "{\"orderStateIdList\":[\"1\"]}", token)
				.getJSONObject("result").getJSONArray("list").getJSONObject(0);
		JSONObject info = order.getJSONObject("orderInfo");
		// One area id per picked level (province, city, district), each id a prefix of the next.
		assertEquals(Arrays.asList("44", "4403", "440305"), info.getJSONObject("sender").getJSONArray("areaIdList"));
		assertEquals("体育西路2号", info.getJSONObject("receiver").getString("detailAddress"));
		assertEquals("钢材 10 吨 1500 9.6 厢式", info.getString("productName") + " " + info.getString("count") + " "
				+ info.getString("unit") + " " + info.getString("orderPrice") + " " + info.getString("requireTruckLength")
				+ " " + info.getString("requireTruckType"));
		// With no driver chosen the form submits order type "1".
		assertEquals("1", order.getString("orderType"));
		assertEquals("广东省 广州市 天河区 体育西路2号", text(submitted, R.id.tv_order_submit_to));
		assertEquals("1500元", text(submitted, R.id.tv_order_submit_money));
	}

	/**
	 * Each case puts one bad field next to valid ones, so each submit must stop at exactly that
	 * field's message.
	 */
	@Test
	public void theFormRefusesGoodsItCannotOrder() {
		OrderCreateBean again = new OrderCreateBean();
		again.setSubmitOrderType("1");
		// order() creates an order on the backend and orderBean() reads it back, so the form opens
		// prefilled with type "1" through the "orderCreateBean" extra.
		again.setOrderInfoBean(orderBean(order("1", "", "800")).getOrderInfo());
		OrderMainActivity form = open(OrderMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderMainActivity.class).putExtra("orderCreateBean", again));
		String[][] cases = {{"steel", "10", "800", "亲，货品名称只能为中文！"}, {"钢材", "0", "800", "亲，货品数量不能为0！"},
				{"钢材", "1.2.3", "800", "亲，货品数量输入有误！"}, {"钢材", "10", "0", "亲，运价不能为0"}};
		// The same form is reused for every case, because each field is overwritten before each
		// submit.
		for (String[] c : cases) {
			((EditText) form.findViewById(R.id.txt_goods_name)).setText(c[0]);
			((EditText) form.findViewById(R.id.txt_goods_count)).setText(c[1]);
			((EditText) form.findViewById(R.id.txt_goods_price)).setText(c[2]);
			form.findViewById(R.id.btn_submit).performClick();
			assertEquals(c[3], dialogText());
			ShadowDialog.getLatestDialog().dismiss();
		}
		assertEquals(1, TestBackend.call("order/list", "{}", token).getJSONObject("result").getJSONArray("list").size());
	}

	@Test
	public void orderFromAFamiliarDriverWaitsForHim() {
		// With addType "1" the driver is linked by id; the linked list then returns him as its
		// first row.
		TestBackend.call("linkscar/add", "{\"driverId\":\"D1001\",\"addType\":\"1\"}", token);
		DriverBean driver = JSON.parseObject(TestBackend.call("linkscar/list", "{\"page\":1,\"pageSize\":15}", token)
				.getJSONObject("result").getJSONArray("list").getString(0), DriverBean.class);
		Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), DriverDetailActivity.class);
		// The detail is opened with type 4 and an empty order id.
		detailIntent.putExtra("driverBean", driver).putExtra("orderId", "").putExtra("type", 4);
		DriverDetailActivity detail = open(DriverDetailActivity.class, detailIntent);
		// The detail fills its name line after a background load, so the test waits for it before
		// tapping.
		AppFlow.until(() -> "张建国 粤B12345".equals(text(detail, R.id.drivername)));
		detail.findViewById(R.id.btn_two).performClick();
		OrderMainActivity form = next(OrderMainActivity.class);
		// The form arrives with the driver's truck already set.
		assertEquals("9.6米　厢式", text(form, R.id.iv_truck_length));
		form.findViewById(R.id.layout_trucklength).performClick();
		// A form opened from a driver's detail locks the truck requirement, so tapping the row
		// only shows this dialog.
		assertEquals("车型要求不能修改", dialogText());
		ShadowDialog.getLatestDialog().dismiss();

		chooseAddress(form, R.id.layout_address, new String[]{"广东省", "深圳市", "南山区"}, "科技园1号");
		chooseAddress(form, R.id.layout_recive_address, new String[]{"广东省", "广州市", "天河区"}, "体育西路2号");
		((EditText) form.findViewById(R.id.txt_goods_name)).setText("家电");
		((EditText) form.findViewById(R.id.txt_goods_count)).setText("20");
		form.findViewById(R.id.ll_goodscount).performClick();
		AdapterView<?> units = (AdapterView<?>) form.findViewById(R.id.horizon_listview);
		// Position 5 is the unit shown as the suffix in "20箱" on the wait screen.
		units.performItemClick(units, 5, 5);
		form.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(form::isFinishing);
		OrderWaitActivity wait = next(OrderWaitActivity.class);
		assertEquals("张建国", text(wait, R.id.tv_driver_name));
		assertEquals("20箱", text(wait, R.id.tv_order_amount));
		JSONObject order = TestBackend.call("order/list", "{}", token).getJSONObject("result").getJSONArray("list").getJSONObject(0);
		// Ordering from the driver's detail submits type "2", and the backend records him as the
		// target driver.
		assertEquals("2", order.getString("orderType"));
		assertEquals("D1001", TestBackend.order(order.getString("orderId")).getString("targetDriverId"));
		// The truck length id comes from the driver's truck, not from the unit position clicked
		// above.
		assertEquals("5", order.getJSONObject("orderInfo").getString("requireTruckLengthId"));
	}

	@Test
	public void anOrderGivenToADriverWithNoTruckOnRecordKeepsItsDetails() {
		// With addType "2" the driver is added by mobile number only.
		TestBackend.call("linkscar/add", "{\"addType\":\"2\",\"mobile\":\"13900000009\"}", token);
		DriverBean driver = JSON.parseObject(TestBackend.call("linkscar/list", "{\"page\":1,\"pageSize\":15}", token)
				.getJSONObject("result").getJSONArray("list").getString(0), DriverBean.class);
		OrderCreateBean toDriver = new OrderCreateBean();
		toDriver.setDriverId(driver.getDriverId());
		toDriver.setMobile(driver.getDriverMobile());
		// The form is prefilled from a placed order while also carrying the driver's bean, with
		// type "2".
		toDriver.setOrderInfoBean(orderBean(order("1", "", "800")).getOrderInfo());
		toDriver.setSubmitOrderType("2");
		toDriver.setDriverBean(driver);
		OrderMainActivity form = open(OrderMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderMainActivity.class).putExtra("orderCreateBean", toDriver));
		// Sender address and price still come from the prefilled order info.
		assertEquals("广东省 深圳市 南山区 科技园1号", text(form, R.id.order_sender_address));
		assertEquals("800", text(form, R.id.txt_goods_price));
	}

	@Test
	public void cancelFromTheWaitingDetailAndRefusalScreens() {
		// The waiting screen gets the whole order bean; the detail screen below gets only the id
		// and loads the rest.
		String waiting = order("2", "D1001", "800");
		OrderWaitActivity wait = open(OrderWaitActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderWaitActivity.class).putExtra("orderBean", orderBean(waiting)));
		wait.findViewById(R.id.btn_order_wait_cancel).performClick();
		AppFlow.until(wait::isFinishing);
		assertEquals("订单取消成功", toast());
		// After a cancel the backend holds status id 5 for the order.
		assertEquals("5", status(waiting));

		String broadcast = order("1", "", "800");
		OrderBean onlyId = new OrderBean();
		onlyId.setOrderId(broadcast);
		OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderDetailActivity.class).putExtra("orderBean", onlyId));
		// The detail loads in the background; the cancel button is tapped only after the order id
		// has been shown.
		AppFlow.until(() -> broadcast.equals(text(detail, R.id.tv_orderid)));
		// Resetting the toasts makes toast() report this cancel's toast and not the one from the
		// waiting screen.
		ShadowToast.reset();
		detail.findViewById(R.id.btn_cancel_order).performClick();
		AppFlow.until(detail::isFinishing);
		assertEquals("订单取消成功", toast());
		assertEquals("5", status(broadcast));

		String refused = order("2", "D1002", "800");
		// The refusal puts a notice in the shipper's message list, and lastNotice() hands it to
		// the refusal screen.
		TestBackend.driverRefuse(refused, "D1002");
		OrderRefuseActivity refusal = open(OrderRefuseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderRefuseActivity.class).putExtra("messageBean", lastNotice()).putExtra("targetClass", "orderRefuse"));
		// The money line fills only after the screen has loaded the order behind the notice.
		AppFlow.until(() -> "800元".equals(text(refusal, R.id.tv_order_money)));
		ShadowToast.reset();
		refusal.findViewById(R.id.btn_order_wait_cancel).performClick();
		AppFlow.until(refusal::isFinishing);
		assertEquals("订单取消成功", toast());
		assertEquals("5", status(refused));
	}

	@Test
	public void aCancelTheServerRefusesKeepsTheWaitingScreen() {
		String id = order("2", "D1001", "800");
		OrderWaitActivity wait = open(OrderWaitActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderWaitActivity.class).putExtra("orderBean", orderBean(id)));
		TestBackend.driverAccept(id, "D1001");
		TestBackend.driverPickup(id, "D1001");
		ShadowToast.reset();
		wait.findViewById(R.id.btn_order_wait_cancel).performClick();
		// Waiting for any toast, because a failed cancel never finishes the screen.
		AppFlow.until(() -> toast() != null);
		assertEquals("订单取消失败", toast());
		// A refused cancel leaves the screen open, and the backend keeps status id 3, the one it
		// holds after pickup.
		assertTrue(!wait.isFinishing());
		assertEquals("3", status(id));
	}

	@Test
	public void aRefusedOrderIsPlacedAgainOrGivenToAFamiliarDriver() {
		String first = order("2", "D1001", "900");
		TestBackend.driverRefuse(first, "D1001");
		OrderRefuseActivity refusal = open(OrderRefuseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderRefuseActivity.class).putExtra("messageBean", lastNotice()));
		AppFlow.until(() -> "900元".equals(text(refusal, R.id.tv_order_money)));
		// Placing it again opens the form prefilled from the refused order, here with the test's
		// sender address.
		refusal.findViewById(R.id.btn_broadcast_submit).performClick();
		OrderMainActivity form = next(OrderMainActivity.class);
		assertEquals("广东省 深圳市 南山区 科技园1号", text(form, R.id.order_sender_address));
		form.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(form::isFinishing);
		next(OrderSubmitActivity.class);
		// With submitOrderTimeSort "2" and state "1", exactly one order qualifies: the new type
		// "1" copy at 900 with the same goods.
		JSONArray awaiting = TestBackend.call("order/list", "{\"orderStateIdList\":[\"1\"],\"submitOrderTimeSort\":\"2\"}", token)
				.getJSONObject("result").getJSONArray("list");
		assertEquals(1, awaiting.size());
		JSONObject again = awaiting.getJSONObject(0);
		assertEquals("1 900 钢材", again.getString("orderType") + " " + again.getJSONObject("orderInfo").getString("orderPrice")
				+ " " + again.getJSONObject("orderInfo").getString("productName"));

		TestBackend.call("linkscar/add", "{\"driverId\":\"D1002\",\"addType\":\"1\"}", token);
		String second = order("2", "D1001", "700");
		TestBackend.driverRefuse(second, "D1001");
		OrderRefuseActivity refusal2 = open(OrderRefuseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderRefuseActivity.class).putExtra("messageBean", lastNotice()));
		AppFlow.until(() -> "700元".equals(text(refusal2, R.id.tv_order_money)));
		refusal2.findViewById(R.id.btn_contact_submit).performClick();
		// The contact button opens the linked-driver list screen.
		Activity familiar = next(com.elrovo.supershiper.activity.driver.MyDriverActivity.class);
		AppFlow.until(() -> rows(familiar, R.id.mydriver_list_view) == 1);
		listRow(familiar, R.id.mydriver_list_view, 0).findViewById(R.id.btn_function).performClick();
		OrderMainActivity driverForm = next(OrderMainActivity.class);
		// The form for the chosen driver keeps the refused order's price of 700.
		assertEquals("700", text(driverForm, R.id.txt_goods_price));
		driverForm.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(driverForm::isFinishing);
		next(OrderWaitActivity.class);
		JSONObject toFamiliar = TestBackend.call("order/list", "{\"orderStateIdList\":[\"1\"],\"submitOrderTimeSort\":\"2\"}", token)
				.getJSONObject("result").getJSONArray("list").getJSONObject(0);
		// The resubmitted order targets the driver picked from the list, not the one who refused
		// it.
		assertEquals("D1002", TestBackend.order(toFamiliar.getString("orderId")).getString("targetDriverId"));
	}
}
