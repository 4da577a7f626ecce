package com.elrovo.supershiper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.bean.UpdateVersionBean;
import com.elrovo.supershiper.bean.querybean.QueryOrderListModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Answers of each envelope shape go from a local HTTP server through ApiClient, OkHttpClientManager
 * and the api callbacks into the beans, as the screens receive them.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeParsingTest {

	static final String ORDER = "{\"orderId\":\"o1\",\"orderType\":\"1\",\"orderStatusId\":\"4\",\"orderStatus\":\"货品已到达\","
			+ "\"submitOrderTime\":\"2016-05-01 10:00\",\"contactDriverCount\":\"3\",\"isEvaluated\":\"0\",\"isPayed\":\"1\","
			+ "\"orderInfo\":{\"sender\":{\"addressId\":\"a1\",\"areaList\":[\"广东省\",\"深圳市\",\"南山区\"],\"areaIdList\":[\"19\",\"1901\",\"190105\"],"
			+ "\"detailAddress\":\"科技园\",\"latitude\":\"22.54\",\"longitude\":\"113.95\"},"
			+ "\"receiver\":{\"areaList\":[\"湖南省\",\"长沙市\",\"岳麓区\"],\"detailAddress\":\"麓谷\"},"
			+ "\"productName\":\"钢材\",\"count\":\"10\",\"unit\":\"吨\",\"orderPrice\":\"1500\",\"requireTruckLength\":\"9.6米\","
			+ "\"requireTruckLengthId\":\"7\",\"requireTruckType\":\"厢式\",\"requireTruckTypeId\":\"2\"},"
			+ "\"driverInfo\":{\"driverId\":\"d7\",\"driverName\":\"张师傅\",\"currentLocation\":{\"latitude\":\"28.2\",\"longitude\":\"112.9\","
			+ "\"time\":\"2016-05-01 09:58\",\"address\":\"长沙\"},\"currentTrack\":{\"date\":\"2016-05-01 09:30\",\"description\":\"已到达\"}},"
			+ "\"payInfo\":{\"transactionId\":\"t9\",\"payTime\":\"2016-05-01 11:00\",\"payAmount\":\"1400\",\"couponAmount\":\"100\","
			+ "\"isUseCoupon\":\"1\",\"couponType\":\"运费券\",\"payChannel\":\"1\"}}";

	private HttpServer server;
	private String base;
	private final AtomicReference<Message> received = new AtomicReference<Message>();
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		PrefsUtils.init(RuntimeEnvironment.getApplication(), "test");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		answer("/v011/order/info", "{\"status\":\"success\",\"failCode\":\"\",\"failMessage\":\"\",\"result\":" + ORDER + "}");
		answer("/v011/order/list", "{\"status\":\"success\",\"failCode\":\"\",\"failMessage\":\"\",\"result\":{\"list\":[" + ORDER + "]}}");
		answer("/v011/version/check", "{\"status\":\"success\",\"failCode\":\"\",\"failMessage\":\"\",\"result\":{\"isSupport\":\"0\"}}");
		answer("/v011/bank/list", "{\"status\":\"success\",\"result\":{\"list\":[{\"bankCardId\":\"c1\",\"bank\":\"招商银行\",\"branch\":\"南山支行\","
				+ "\"tailNumber\":\"1234\",\"bankCardUrl\":\"\",\"bankAreaList\":[\"广东省\",\"深圳市\"]}]}}");
		answer("/v011/order/cancle", "{\"status\":\"fail\",\"failCode\":\"1001\",\"failMessage\":\"登录已失效，请重新登录\",\"result\":null}");
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.set(Message.obtain(msg));
			}
		};
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void aQueryWrapperCarriesTheTypedOrder() throws Exception {
		ApiClient.getInstance().postJson(base + "/v011/order/info", new RequestParams(), new OrderInfoCallback(OrderApi.getInstance(), handler));
		Bundle bundle = await().getData();
		QueryOrderModel query = (QueryOrderModel) bundle.getSerializable("querydetail");
		assertEquals("success", query.getStatus());
		OrderBean order = query.getResult();
		assertEquals("o1", order.getOrderId());
		assertEquals("3", order.getContactDriverCount());
		assertEquals("南山区", order.getOrderInfo().getSender().getAreaList().get(2));
		assertEquals("190105", order.getOrderInfo().getSender().getAreaIdList().get(2));
		assertEquals("9.6米", order.getOrderInfo().getRequireTruckLength());
		assertEquals("28.2", order.getDriverInfo().getCurrentLocation().getLatitude());
		assertEquals("2016-05-01 09:30", order.getDriverInfo().getCurrentTrack().getDate());
		assertEquals("1400", order.getPayInfo().getPayAmount());

		// the order travels in Intents and Bundles: it and everything it holds survive serialization
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(order);
		OrderBean copy = (OrderBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("麓谷", copy.getOrderInfo().getReceiver().getDetailAddress());
		assertEquals("长沙", copy.getDriverInfo().getCurrentLocation().getAddress());
		assertEquals("t9", copy.getPayInfo().getTransactionId());
	}

	@Test
	public void aListModelCarriesTheOrders() {
		ApiClient.getInstance().postJson(base + "/v011/order/list", new RequestParams(), new OrderListCallback(OrderApi.getInstance(), handler));
		QueryOrderListModel query = (QueryOrderListModel) await().getData().getSerializable("querydetail");
		List<OrderBean> orders = query.getResult().getList();
		assertEquals(1, orders.size());
		assertEquals("货品已到达", orders.get(0).getOrderStatus());
		assertEquals("张师傅", orders.get(0).getDriverInfo().getDriverName());
	}

	@Test
	public void aResultBeanKeepsItsResultAsRawJsonForTheScreenToParse() {
		ResultApi.getInstance().sendRequest(base + "/v011/version/check", new RequestParams(), handler, "versioncheck");
		Bundle bundle = await().getData();
		assertEquals("versioncheck", bundle.getString("keyflag"));
		ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
		assertEquals("success", resultBean.getStatus());
		// as VersionCheckHandler reads it
		UpdateVersionBean update = JSON.parseObject(resultBean.getResult(), UpdateVersionBean.class);
		assertEquals("0", update.getIsSupport());

		// a list inside result, as BankCardSelectionHandler reads it
		received.set(null);
		ResultApi.getInstance().sendRequest(base + "/v011/bank/list", new RequestParams(), handler, "banklist");
		ResultBean listBean = (ResultBean) await().getData().getSerializable("resultbean");
		ResultListBean r = JSON.parseObject(listBean.getResult(), ResultListBean.class);
		List<BankCardBean> cards = JSON.parseArray(r.getList(), BankCardBean.class);
		assertEquals(1, cards.size());
		assertEquals("招商银行", cards.get(0).getBank());
		assertEquals("1234", cards.get(0).getTailNumber());
		assertEquals("深圳市", cards.get(0).getBankAreaList().get(1));
	}

	@Test
	public void aFailureKeepsItsCodeAndMessage() {
		ResultApi.getInstance().sendRequest(base + "/v011/order/cancle", new RequestParams(), handler, "ordercancel");
		ResultBean resultBean = (ResultBean) await().getData().getSerializable("resultbean");
		assertEquals("fail", resultBean.getStatus());
		assertEquals("1001", resultBean.getFailCode());
		assertEquals("登录已失效，请重新登录", resultBean.getFailMessage());
		assertNull(resultBean.getResult());
	}

	private Message await() {
		long end = System.currentTimeMillis() + 10000;
		while (received.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		assertNotNull("no answer arrived", received.get());
		assertEquals(0, received.get().what);
		return received.get();
	}

	private void answer(String path, final String body) {
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.getRequestBody().close();
				byte[] bytes = body.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
	}
}
