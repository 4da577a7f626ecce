/*
 * Stand-in for the app's backend, written for this project (the real backend can't be had).
 * BackendServer: the launcher and HTTP front. It listens on 127.0.0.1 on the app's ports (86 for the
 * /v011/ API; 80, 8080, 8081, 8800 where the app names web pages), starts the MQTT broker (Debian's
 * mosquitto) on 127.0.0.1:1883, and answers every /v011/ call in the app's envelope
 * {status, failCode, failMessage, result}. It takes both request forms: form fields token/json/...
 * (api2/ApiClient) or a raw JSON body with the token in a "token" header (the legacy calls).
 * The app's host names reach it through -Djdk.net.hosts.file=<this folder>/hosts.
 *
 * Control paths, never called by the app (form or query parameters; answers in the same envelope):
 *   /control/ping, /control/reset, /control/sms?mobile=[&type=], /control/pay?transactionId=,
 *   /control/auth?mobile=&pass=1|0[&reason=], /control/redpacket?mobile=&amount=[&title=],
 *   /control/message?mobile=&type=4|6|9|10&title=&message=, /control/coupon?mobile=&amount=[&minPay=&days=&type=],
 *   /control/withdrawal?mobile=&transactionId=&ok=1|0[&reason=], /control/clock?addDays=,
 *   /control/user?mobile=, /control/order?orderId=, /control/txns?mobile=
 * The drivers' own actions, made in their place:
 *   /driver/list, /driver/orders?driverId=, /driver/respond|accept|refuse|pickup|deliver?orderId=&driverId=,
 *   /driver/move?driverId=&latitude=&longitude=[&address=], /driver/review?orderId=&driverId=&star=[&text=]
 *   /driver/photos?driverId=[&headPhotoData=&licensePhotoData=] (base64 images)
 *
 * Run: java -cp <class path> com.elrovo.supershiper.stubs.backend.BackendServer
 *        [--data data.json] [--no-broker] [--exit-on-eof]
 */
package com.elrovo.supershiper.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import static com.elrovo.supershiper.stubs.backend.Store.Fail;
import static com.elrovo.supershiper.stubs.backend.Store.obj;

/**
 * Starts the HTTP front and, unless `--no-broker` is given, a mosquitto broker. It then routes
 * each request by path: `/v011/` calls go to the handler registered under that name in the Store's
 * `apis` map, `/control/` and `/driver/` go to the `controlCall` switch, and `/img/` serves images
 * held in the Store. Store, Accounts, Orders and Ledger are built in the constructor and share one
 * Store; `accounts.ledger` is set there because Ledger needs Orders first. API and control calls
 * run while holding the Store's lock, so handlers see no concurrent changes. Every API answer,
 * failures included, goes out with HTTP 200 in the `{status, failCode, failMessage, result}`
 * envelope.
 */
public final class BackendServer {

	static final int[] PORTS = {86, 80, 8080, 8081, 8800};
	static final int BROKER_PORT = 1883;
	static final String DATA = "stubs/com/elrovo/supershiper/stubs/backend/data.json";

	final Store st;
	final Accounts accounts;
	final Orders orders;
	final Ledger ledger;
	final List<HttpServer> servers = new ArrayList<>();
	Process broker;

	BackendServer(Path data) {
		st = new Store(data, new Push("tcp://127.0.0.1:" + BROKER_PORT));
		accounts = new Accounts(st);
		orders = new Orders(st);
		ledger = new Ledger(st, orders);
		accounts.ledger = ledger;
	}

	public static void main(String[] args) throws Exception {
		String data = System.getProperty("backend.data");
		boolean startBroker = true;
		boolean exitOnEof = false;
		for (int i = 0; i < args.length; i++) {
			if ("--data".equals(args[i])) {
				data = args[++i];
			} else if ("--no-broker".equals(args[i])) {
				startBroker = false;
			} else if ("--exit-on-eof".equals(args[i])) {
				exitOnEof = true;
			}
		}
		BackendServer server = new BackendServer(dataFile(data));
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		if (startBroker) {
			server.startBroker();
		}
		server.start();
		System.err.println("backend: ready");
		if (exitOnEof) {
			while (System.in.read() != -1) {
				// the starter keeps our stdin open while it lives
			}
			System.exit(0);
		}
	}

	static Path dataFile(String given) throws IOException {
		if (given != null) {
			return Paths.get(given);
		}
		Path p = Paths.get(DATA);
		if (Files.exists(p)) {
			return p;
		}
		try {
			// classes in <project>/target/classes: the data file sits in <project>/stubs
			Path classes = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			Path q = classes.getParent().getParent().resolve(DATA);
			if (Files.exists(q)) {
				return q;
			}
		} catch (Exception ignored) {
			// fall through
		}
		throw new IOException("data file not found: run in the project folder or pass --data " + DATA);
	}

	void start() throws IOException {
		for (int port : PORTS) {
			HttpServer s;
			try {
				s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (IOException e) {
				if (port == PORTS[0]) {
					throw e;
				}
				System.err.println("backend: port " + port + " not served: " + e);
				continue;
			}
			s.createContext("/", this::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
			servers.add(s);
		}
	}

	void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
		if (broker != null) {
			broker.destroy();
		}
	}

	static boolean listening(int port) {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Starts mosquitto on 127.0.0.1:1883 taking anonymous clients with empty client ids. */
	void startBroker() throws Exception {
		if (listening(BROKER_PORT)) {
			System.err.println("backend: a broker already listens on " + BROKER_PORT);
			return;
		}
		File conf = File.createTempFile("backend-mosquitto", ".conf");
		conf.deleteOnExit();
		Files.write(conf.toPath(), ("listener " + BROKER_PORT + " 127.0.0.1\nallow_anonymous true\n"
				+ "allow_zero_length_clientid true\npersistence false\n").getBytes(StandardCharsets.UTF_8));
		conf.setReadable(true, false);
		broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectOutput(ProcessBuilder.Redirect.INHERIT)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		for (int i = 0; i < 100 && !listening(BROKER_PORT); i++) {
			Thread.sleep(50);
		}
		if (!listening(BROKER_PORT)) {
			throw new IOException("mosquitto did not start on " + BROKER_PORT);
		}
	}

	// ---- HTTP ----

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			if (ex.getRequestURI().getRawQuery() != null) {
				parseForm(ex.getRequestURI().getRawQuery(), params);
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
			String raw = null;
			if (type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params);
			} else if (type.contains("x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			} else if (body.length > 0) {
				String b = new String(body, StandardCharsets.UTF_8).trim();
				if (b.startsWith("{") || b.startsWith("[")) {
					raw = b;
				} else {
					parseForm(b, params);
				}
			}
			if (path.startsWith("/v011/")) {
				String token = params.get("token");
				if (token == null) {
					token = ex.getRequestHeaders().getFirst("token");
				}
				send(ex, 200, api(path.substring(6), token, params, raw), "application/json;charset=utf-8");
			} else if (path.startsWith("/control/") || path.startsWith("/driver/")) {
				send(ex, 200, control(path, params), "application/json;charset=utf-8");
			} else if (path.startsWith("/img/") && st.images.containsKey(path.substring(5))) {
				ex.getResponseHeaders().set("Content-Type", "image/jpeg");
				byte[] img = st.images.get(path.substring(5));
				ex.sendResponseHeaders(200, img.length);
				ex.getResponseBody().write(img);
				ex.close();
			} else {
				send(ex, 404, "no such page", "text/plain;charset=utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e), "text/plain;charset=utf-8");
		}
	}

	static void send(HttpExchange ex, int code, String text, String type) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	static void parseForm(String text, Map<String, String> params) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
		String text = new String(body, StandardCharsets.UTF_8);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			params.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
		}
	}

	static String envelope(Object result, Fail fail) {
		JSONObject e = new JSONObject(true);
		e.put("status", fail == null ? "success" : "fail");
		e.put("failCode", fail == null ? "" : fail.code);
		e.put("failMessage", fail == null ? "" : fail.getMessage());
		e.put("result", fail != null || result == Store.NULL_RESULT ? null : result == null ? new JSONObject() : result);
		return JSON.toJSONString(e, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
	}

	String api(String name, String token, Map<String, String> params, String raw) {
		Store.Api api = st.apis.get(name);
		String text = params.get("json");
		if (text == null || text.trim().isEmpty() || "null".equals(text.trim())) {
			text = raw == null ? "{}" : raw;
		}
		String answer;
		synchronized (st) {
			try {
				if (api == null) {
					throw new Fail("0404", "接口不存在");
				}
				JSONObject json;
				try {
					json = JSON.parseObject(text);
				} catch (RuntimeException e) {
					throw new Fail("0001", "请求格式不正确");
				}
				Store.Call c = new Store.Call(json == null ? new JSONObject() : json, params);
				c.user = st.userByToken(token);
				if (c.user == null && !st.open.contains(name)) {
					throw new Fail("1001", "登录已失效，请重新登录");
				}
				answer = envelope(api.call(c), null);
			} catch (Fail f) {
				answer = envelope(null, f);
			}
		}
		System.err.println("backend: /v011/" + name + " " + (text.length() > 300 ? text.substring(0, 300) + "..." : text)
				+ " -> " + (answer.length() > 300 ? answer.substring(0, 300) + "..." : answer));
		return answer;
	}

	// ---- control and driver paths ----

	JSONObject user(Map<String, String> p) {
		JSONObject u = st.userByMobile(String.valueOf(p.get("mobile")));
		if (u == null) {
			throw new Fail("0005", "该手机号尚未注册");
		}
		return u;
	}

	static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) {
			throw new Fail("0001", "缺少参数" + key);
		}
		return v;
	}

	String control(String path, Map<String, String> p) {
		synchronized (st) {
			try {
				return envelope(controlCall(path, p), null);
			} catch (Fail f) {
				return envelope(null, f);
			} finally {
				System.err.println("backend: " + path + " " + p);
			}
		}
	}

	Object controlCall(String path, Map<String, String> p) {
		switch (path) {
			case "/control/ping":
				return null;
			case "/control/reset":
				st.reset();
				return null;
			case "/control/sms": {
				JSONObject last = null;
				for (JSONObject c : st.codes.values()) {
					if (c.getString("mobile").equals(p.get("mobile")) && (p.get("type") == null
							|| c.getString("verifyCodeType").equals(p.get("type")))
							&& (last == null || c.getLongValue("time") >= last.getLongValue("time"))) {
						last = c;
					}
				}
				if (last == null) {
					throw new Fail("0008", "没有发给该手机号的验证码");
				}
				return last;
			}
			case "/control/pay": {
				JSONObject t = st.txns.get(need(p, "transactionId"));
				if (t == null) {
					throw new Fail("0008", "交易不存在");
				}
				return ledger.complete(t);
			}
			case "/control/auth":
				accounts.authResult(user(p), "1".equals(p.get("pass")), p.getOrDefault("reason", "资料不清晰"));
				return null;
			case "/control/redpacket":
				return accounts.redPacketSend(user(p), need(p, "amount"), p.getOrDefault("title", "红包奖励"));
			case "/control/message": {
				String type = need(p, "type");
				if (!"4".equals(type) && !"6".equals(type) && !"9".equals(type) && !"10".equals(type)) {
					throw new Fail("0001", "type为4、6、9或10");
				}
				return st.notify(user(p), type, p.getOrDefault("title", "系统消息"), p.getOrDefault("message", ""), null);
			}
			case "/control/coupon":
				ledger.giveCoupon(user(p), p.getOrDefault("type", "运费券"), Store.money(Ledger.amount(need(p, "amount"))),
						p.containsKey("minPay") ? "1" : "0", Store.money(Store.dec(p.get("minPay"))),
						Integer.parseInt(p.getOrDefault("days", "30")), null);
				return null;
			case "/control/withdrawal":
				return ledger.settleWithdrawal(user(p), need(p, "transactionId"), "1".equals(p.get("ok")),
						p.getOrDefault("reason", "银行退票"));
			case "/control/clock":
				st.clockOffset += Long.parseLong(need(p, "addDays")) * 86400000L;
				return obj("now", st.now());
			case "/control/user":
				return user(p);
			case "/control/order":
				return orders.anyOrder(need(p, "orderId"));
			case "/control/txns": {
				JSONArray list = new JSONArray();
				for (JSONObject t : st.txns.values()) {
					if (t.getString("accountId").equals(user(p).getString("accountId"))) {
						list.add(t);
					}
				}
				return Store.listOf(list);
			}
			case "/driver/list":
				return Store.listOf(new ArrayList<>(st.drivers.values()));
			case "/driver/orders":
				return Store.listOf(orders.driverOrders(need(p, "driverId")));
			case "/driver/respond":
				return orders.respond(need(p, "orderId"), need(p, "driverId"));
			case "/driver/accept":
				return orders.accept(need(p, "orderId"), need(p, "driverId"));
			case "/driver/refuse":
				return orders.refuse(need(p, "orderId"), need(p, "driverId"));
			case "/driver/pickup":
				return orders.pickup(need(p, "orderId"), need(p, "driverId"));
			case "/driver/deliver":
				return orders.deliver(need(p, "orderId"), need(p, "driverId"));
			case "/driver/move":
				return orders.move(need(p, "driverId"), need(p, "latitude"), need(p, "longitude"),
						p.getOrDefault("address", ""));
			case "/driver/review":
				return orders.review(need(p, "orderId"), need(p, "driverId"), need(p, "star"), p.getOrDefault("text", ""));
			case "/driver/photos":
				return orders.photos(need(p, "driverId"), p.get("headPhotoData"), p.get("licensePhotoData"));
			default:
				throw new Fail("0404", "no such control path");
		}
	}
}
