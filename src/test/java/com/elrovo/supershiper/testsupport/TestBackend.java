package com.elrovo.supershiper.testsupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Test access to the stand-in backend (stubs/.../backend/BackendServer) written for this project.
 * start() runs the server, with its MQTT broker, once per JVM in a process of its own (Robolectric
 * loads test classes in its own class loader, so the server lives outside it); the process ends
 * with the JVM. The other methods are the server's control paths: reset the state, read a
 * verification code as the phone would, act for a driver, confirm a WeChat/Alipay payment, give
 * a verdict on a verification, send a red packet or a message. call() posts to /v011/ the way the
 * app's ApiClient does (form fields token, json, ...). Each answer is the envelope
 * {status, failCode, failMessage, result}; a control call that fails throws.
 */
public final class TestBackend {

	static final String BASE = "http://127.0.0.1:86";
	static Process process;

	private TestBackend() {
	}

	/** Starts the server unless one already answers; waits until it is ready. */
	public static synchronized void start() {
		if (ping()) {
			return;
		}
		try {
			String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
			File log = new File("target/backend.log");
			log.getParentFile().mkdirs();
			ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
					"com.elrovo.supershiper.stubs.backend.BackendServer", "--exit-on-eof");
			pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log));
			final Process p = pb.start();
			process = p;
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			for (int i = 0; i < 300 && !ping(); i++) {
				if (!p.isAlive()) {
					throw new IllegalStateException("backend exited with " + p.exitValue() + ", see " + log);
				}
				Thread.sleep(100);
			}
			if (!ping()) {
				throw new IllegalStateException("backend did not answer, see " + log);
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean ping() {
		try {
			return "success".equals(post("/control/ping", "").getString("status"));
		} catch (IOException e) {
			return false;
		}
	}

	static JSONObject post(String path, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
		c.setConnectTimeout(2000);
		c.setReadTimeout(10000);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static String form(String... kv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(i == 0 ? "" : "&").append(kv[i]).append('=')
					.append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	/** A control or driver path (e.g. "/driver/respond") with name/value pairs; returns result. */
	public static JSONObject control(String path, String... kv) {
		try {
			JSONObject e = post(path, form(kv));
			if (!"success".equals(e.getString("status"))) {
				throw new IllegalStateException(path + " failed: " + e.getString("failMessage"));
			}
			return e.getJSONObject("result");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Posts to /v011/<path> as ApiClient does and returns the whole envelope. */
	public static JSONObject call(String path, String json, String token) {
		try {
			return post("/v011/" + path, form("token", token, "json", json, "ip", "", "deviceId", "",
					"deviceType", "test", "systemName", "android", "systemVersion", "15", "appVersion", "3.1.0"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Forgets every account, order and message; drivers come back from the data file. Screens an
	 * earlier test left open are ended first.
	 */
	public static void reset() {
		AppFlow.endScreens();
		start();
		control("/control/reset");
	}

	/** The last verification code the server made for the mobile (of the purpose, if given). */
	public static String smsCode(String mobile, String type) {
		return type == null ? control("/control/sms", "mobile", mobile).getString("code")
				: control("/control/sms", "mobile", mobile, "type", type).getString("code");
	}

	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Registers a shipper through the app's own endpoints (vcode, register/v2, changepassword) and
	 * returns {token, accountId}.
	 */
	public static JSONObject register(String mobile, String password) {
		call("vcode", "{\"mobile\":\"" + mobile + "\",\"verifyCodeType\":\"2\",\"role\":\"1\"}", "");
		JSONObject e = call("register/v2", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + smsCode(mobile, "2")
				+ "\",\"role\":\"1\",\"channel\":\"2\"}", "");
		if (!"success".equals(e.getString("status"))) {
			throw new IllegalStateException("register failed: " + e.getString("failMessage"));
		}
		JSONObject r = e.getJSONObject("result");
		call("changepassword", "{\"newPassword\":\"" + md5(password) + "\",\"role\":\"1\"}", r.getString("token"));
		return r;
	}

	public static JSONObject driverRespond(String orderId, String driverId) {
		return control("/driver/respond", "orderId", orderId, "driverId", driverId);
	}

	public static JSONObject driverAccept(String orderId, String driverId) {
		return control("/driver/accept", "orderId", orderId, "driverId", driverId);
	}

	public static JSONObject driverRefuse(String orderId, String driverId) {
		return control("/driver/refuse", "orderId", orderId, "driverId", driverId);
	}

	public static JSONObject driverPickup(String orderId, String driverId) {
		return control("/driver/pickup", "orderId", orderId, "driverId", driverId);
	}

	public static JSONObject driverDeliver(String orderId, String driverId) {
		return control("/driver/deliver", "orderId", orderId, "driverId", driverId);
	}

	public static JSONObject driverMove(String driverId, String latitude, String longitude, String address) {
		return control("/driver/move", "driverId", driverId, "latitude", latitude, "longitude", longitude,
				"address", address);
	}

	/** The provider's notice that a WeChat/Alipay payment went through. */
	public static JSONObject pay(String transactionId) {
		return control("/control/pay", "transactionId", transactionId);
	}

	public static void authResult(String mobile, boolean pass) {
		control("/control/auth", "mobile", mobile, "pass", pass ? "1" : "0");
	}

	/** Sends a red packet; returns the pushed message (redPacketId, messageId, ...). */
	public static JSONObject redPacket(String mobile, String amount, String title) {
		return control("/control/redpacket", "mobile", mobile, "amount", amount, "title", title);
	}

	/** Sends a message of type 4 (account), 6 (important), 9 (system) or 10 (device report). */
	public static JSONObject message(String mobile, String type, String title, String text) {
		return control("/control/message", "mobile", mobile, "type", type, "title", title, "message", text);
	}

	/** The server's own record of an order (status, driver, responses, track). */
	public static JSONObject order(String orderId) {
		return control("/control/order", "orderId", orderId);
	}
}
