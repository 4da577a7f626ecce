/*
 * Checks how ApiClient sends requests through OkHttpClientManager, against a JDK HttpServer bound
 * to a free local port. The server has two contexts. The order/info handler records the request
 * method and the decoded form fields into shared AtomicReferences, then answers with a fixed
 * success envelope; the broken context always answers 500. Each test fires an asynchronous call
 * and waits on a reference with await, which runs the main looper so the callback can arrive. The
 * assertions then compare what the server saw with the preferences seeded in setUp.
 */
package com.elrovo.supershiper.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrovo.supershiper.mvp.net.OkHttpClientManager;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.okhttp.Request;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Requests go out through ApiClient and OkHttpClientManager to a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	/** The caller's answer type, as the Query*Model beans are. */
	public static class Answer {
		/**
		 * Filled from the reply envelope; for the order/info handler, status becomes "success" and
		 * result holds {"orderId":"42"}.
		 */
		private String status;
		private Map<String, String> result;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public Map<String, String> getResult() {
			return result;
		}

		public void setResult(Map<String, String> result) {
			this.result = result;
		}
	}

	/**
	 * A new server is created before each test and stopped after it, so no test sees requests from
	 * another.
	 */
	private HttpServer server;
	private String base;
	/**
	 * These are AtomicReferences because the handler writes them on the server's dispatch thread
	 * while the assertions read them on the test thread.
	 */
	private final AtomicReference<String> method = new AtomicReference<String>();
	private final AtomicReference<Map<String, String>> form = new AtomicReference<Map<String, String>>();

	@Before
	public void setUp() throws Exception {
		// These preferences are what ApiClient is expected to turn into the token, ip and deviceId
		// form fields that postsFormFieldsAndParsesTheAnswerIntoTheCallersType asserts.
		PrefsUtils.init(RuntimeEnvironment.getApplication(), "test");
		PrefsUtils.putString("token", "tok-1");
		PrefsUtils.putString("ipAddress", "127.0.0.2");
		PrefsUtils.putString("deviceId", "dev-9");
		// Port 0 lets the OS pick a free port, and a backlog of 0 leaves the queue length to the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v011/order/info", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				method.set(exchange.getRequestMethod());
				String query = exchange.getRequestURI().getRawQuery();
				// A GET carries its fields in the raw query and a POST carries them in the body.
				// Either way the same urlencoded bytes reach parseForm, so both tests can read the
				// same field map.
				form.set(parseForm(query != null ? new ByteArrayInputStream(query.getBytes("UTF-8")) : exchange.getRequestBody()));
				reply(exchange, 200, "{\"status\":\"success\",\"result\":{\"orderId\":\"42\"}}");
			}
		});
		server.createContext("/v011/broken", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				reply(exchange, 500, "oops");
			}
		});
		server.start();
		// The URL is built from the port the OS actually bound, since the server was created with
		// port 0.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// A delay of 0 closes the listener at once, without waiting for exchanges still in
		// progress.
		server.stop(0);
	}

	@Test
	public void postsFormFieldsAndParsesTheAnswerIntoTheCallersType() {
		RequestParams params = new RequestParams();
		params.setJsonBody("{\"orderId\":\"42\"}");
		final AtomicReference<Answer> answer = new AtomicReference<Answer>();
		final AtomicReference<Boolean> onMain = new AtomicReference<Boolean>();
		ApiClient.getInstance().postJson(base + "/v011/order/info", params, new OkHttpClientManager.ResultCallback<Answer>() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(Answer response) {
				onMain.set(Looper.myLooper() == Looper.getMainLooper());
				answer.set(response);
			}
		});
		await(answer);

		assertEquals("POST", method.get());
		Map<String, String> fields = form.get();
		assertEquals("tok-1", fields.get("token"));
		// The RequestParams JSON body travels unchanged in the json form field, not as the raw
		// request body.
		assertEquals("{\"orderId\":\"42\"}", fields.get("json"));
		assertEquals("127.0.0.2", fields.get("ip"));
		assertEquals("dev-9", fields.get("deviceId"));
		assertEquals("android", fields.get("systemName"));
		assertEquals("3.1.0", fields.get("appVersion"));
		// Only their presence is checked, because their values come from the device build the test
		// runs on.
		assertTrue(fields.containsKey("deviceType"));
		assertTrue(fields.containsKey("systemVersion"));
		assertEquals("success", answer.get().getStatus());
		assertEquals("42", answer.get().getResult().get("orderId"));
		// assertSame with Boolean.TRUE holds because autoboxing a true comparison yields the
		// cached Boolean.TRUE; a null here means onResponse never ran.
		assertSame(Boolean.TRUE, onMain.get());
	}

	@Test
	public void aGetCarriesTheSameFieldsInItsQuery() {
		RequestParams params = new RequestParams();
		params.setJsonBody("{\"orderId\":\"42\"}");
		final AtomicReference<Answer> answer = new AtomicReference<Answer>();
		ApiClient.getInstance().get(base + "/v011/order/info", params, new OkHttpClientManager.ResultCallback<Answer>() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(Answer response) {
				answer.set(response);
			}
		});
		await(answer);

		assertEquals("GET", method.get());
		assertEquals("tok-1", form.get().get("token"));
		assertEquals("{\"orderId\":\"42\"}", form.get().get("json"));
		assertEquals("dev-9", form.get().get("deviceId"));
		assertEquals("42", answer.get().getResult().get("orderId"));
	}

	@Test
	public void aServerErrorOrAnUnreachableHostIsDeliveredAsError() throws Exception {
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		OkHttpClientManager.ResultCallback<Answer> callback = new OkHttpClientManager.ResultCallback<Answer>() {
			@Override
			public void onError(Request request, Exception e) {
				error.set(e);
			}

			@Override
			public void onResponse(Answer response) {
			}
		};
		// The 500 answer with body "oops" must reach onError rather than onResponse.
		ApiClient.getInstance().postJson(base + "/v011/broken", new RequestParams(), callback);
		await(error);
		assertNotNull(error.get());

		// This is cleared so the second await waits for the new failure instead of returning at
		// once on the old one.
		error.set(null);
		// Binding and then closing a socket leaves a port with nothing listening, so the
		// connection is refused and must also end in onError.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		ApiClient.getInstance().postJson("http://127.0.0.1:" + port + "/v011/order/info", new RequestParams(), callback);
		await(error);
		assertNotNull(error.get());
	}

	/**
	 * Polls every 10 ms for at most 10 s, idling the main looper each time so callbacks posted
	 * there run. On a timeout or an interrupt it simply returns, and the null reference then fails
	 * the caller's assertions.
	 */
	private static void await(AtomicReference<?> ref) {
		long end = System.currentTimeMillis() + 10000;
		while (ref.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Splits the urlencoded text on "&" and URL-decodes each name and value, so "token=tok-1&x"
	 * yields {token: tok-1}. A pair with no "=" or an empty name is skipped, and a repeated name
	 * keeps its last value.
	 */
	private static Map<String, String> parseForm(InputStream in) throws java.io.IOException {
		StringBuilder sb = new StringBuilder();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			sb.append(new String(buf, 0, n, "UTF-8"));
		}
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : sb.toString().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/**
	 * The body length has to be sent with the headers before writing; closing the stream finishes
	 * the exchange.
	 */
	private static void reply(HttpExchange exchange, int code, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
