/*
 * Stand-in for the app's backend, written for this project (the real backend can't be had).
 * Store: the server's state in memory (accounts, tokens, verification codes, drivers, orders,
 * messages, ledgers), the rules shared by the endpoint groups, and the table of endpoints.
 */
package com.elrovo.supershiper.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

	/** A failed call: its failCode and the failMessage the app shows. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request as the server got it: the JSON document, the form fields and the caller. */
	static final class Call {
		final JSONObject json;
		final Map<String, String> params;
		JSONObject user;

		Call(JSONObject json, Map<String, String> params) {
			this.json = json;
			this.params = params;
		}

		String s(String key) {
			Object v = json.get(key);
			return v == null ? "" : String.valueOf(v).trim();
		}

		String need(String key) {
			String v = s(key);
			if (v.isEmpty()) {
				throw new Fail("0001", "缺少参数" + key);
			}
			return v;
		}

		int i(String key, int def) {
			try {
				return Integer.parseInt(s(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		List<String> list(String key) {
			List<String> out = new ArrayList<>();
			Object v = json.get(key);
			if (v instanceof JSONArray) {
				for (Object o : (JSONArray) v) {
					out.add(String.valueOf(o));
				}
			} else if (v != null && !String.valueOf(v).isEmpty()) {
				out.add(String.valueOf(v));
			}
			return out;
		}
	}

	interface Api {
		Object call(Call c);
	}

	/** An answer whose result is JSON null (an Api returning null answers {}). */
	static final Object NULL_RESULT = new Object();

	final Map<String, Api> apis = new HashMap<>();
	final Set<String> open = new HashSet<>();
	final Push push;
	final Path dataFile;
	final SecureRandom random = new SecureRandom();

	JSONObject data;
	JSONObject rules;
	final Map<String, JSONObject> users = new LinkedHashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	final Map<String, JSONObject> codes = new HashMap<>();
	final Map<String, JSONObject> regions = new LinkedHashMap<>();
	final Map<String, JSONObject> drivers = new LinkedHashMap<>();
	final Map<String, JSONObject> orders = new LinkedHashMap<>();
	final Map<String, JSONObject> txns = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	long seq;
	long clockOffset;

	Store(Path dataFile, Push push) {
		this.dataFile = dataFile;
		this.push = push;
		reset();
	}

	/** Forgets every account, order and message and reloads the data file. */
	synchronized void reset() {
		try {
			data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + dataFile, e);
		}
		rules = data.getJSONObject("rules");
		users.clear();
		tokens.clear();
		codes.clear();
		regions.clear();
		drivers.clear();
		orders.clear();
		txns.clear();
		images.clear();
		// the art the data file names (banners, guides): the files in img/ beside it
		java.io.File[] art = dataFile.resolveSibling("img").toFile().listFiles();
		for (int i = 0; art != null && i < art.length; i++) {
			try {
				images.put(art[i].getName(), Files.readAllBytes(art[i].toPath()));
			} catch (java.io.IOException e) {
				throw new IllegalStateException("cannot read " + art[i], e);
			}
		}
		seq = 1000;
		clockOffset = 0;
		for (Object o : data.getJSONArray("region")) {
			JSONObject r = (JSONObject) o;
			regions.put(r.getString("id"), r);
		}
		for (Object o : data.getJSONArray("drivers")) {
			JSONObject d = (JSONObject) JSON.parse(JSON.toJSONString(o));
			d.put("hasRegister", "1");
			d.put("time", now());
			if (d.getJSONArray("evaluations") == null) {
				d.put("evaluations", new JSONArray());
			}
			drivers.put(d.getString("driverId"), d);
		}
	}

	// ---- ids, time, money ----

	String nextId(String prefix) {
		return prefix + (++seq);
	}

	String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	long nowMs() {
		return System.currentTimeMillis() + clockOffset;
	}

	String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(nowMs()));
	}

	String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(nowMs()));
	}

	String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	static BigDecimal dec(String s) {
		if (s == null || s.trim().isEmpty()) {
			return BigDecimal.ZERO;
		}
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			throw new Fail("0001", "金额格式不正确");
		}
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	// ---- accounts ----

	JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (u.getString("mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	JSONObject userByToken(String token) {
		String id = token == null ? null : tokens.get(token);
		return id == null ? null : users.get(id);
	}

	/** Gives the account a new token; its former token stops working. */
	JSONObject login(JSONObject user) {
		String old = user.getString("token");
		if (old != null) {
			tokens.remove(old);
		}
		String t = token();
		tokens.put(t, user.getString("accountId"));
		user.put("token", t);
		JSONObject r = new JSONObject();
		r.put("token", t);
		r.put("accountId", user.getString("accountId"));
		return r;
	}

	/** Makes and keeps a 6-digit code for the mobile and purpose; a phone would get it by SMS. */
	void sendCode(String mobile, String type, String receiveMode) {
		JSONObject c = new JSONObject();
		c.put("mobile", mobile);
		c.put("verifyCodeType", type);
		c.put("code", String.format("%06d", random.nextInt(1000000)));
		c.put("receiveMode", receiveMode.isEmpty() ? "1" : receiveMode);
		c.put("time", nowMs());
		codes.put(mobile + "#" + type, c);
	}

	/** Checks a code of the given purpose; a right code is used up, a code lives ten minutes. */
	void useCode(String mobile, String type, String code) {
		JSONObject c = codes.get(mobile + "#" + type);
		if (c == null || !c.getString("code").equals(code) || nowMs() - c.getLongValue("time") > 600000L) {
			throw new Fail("0003", "验证码错误或已过期");
		}
		codes.remove(mobile + "#" + type);
	}

	boolean codeRight(String mobile, String type, String code) {
		JSONObject c = codes.get(mobile + "#" + type);
		return c != null && c.getString("code").equals(code) && nowMs() - c.getLongValue("time") <= 600000L;
	}

	BigDecimal balance(JSONObject user) {
		return dec(user.getString("accountAmount"));
	}

	/** Moves the balance by delta (negative to debit) and books an AccountMoneyBean row. */
	void book(JSONObject user, BigDecimal delta, JSONObject entry) {
		BigDecimal b = balance(user).add(delta);
		if (b.signum() < 0) {
			throw new Fail("0006", "账户余额不足");
		}
		user.put("accountAmount", money(b));
		if (entry.getString("transactionId") == null) {
			entry.put("transactionId", nextId("T"));
		}
		entry.put("sortTime", nowMs());
		user.getJSONArray("ledger").add(0, entry);
	}

	/** The home badges: orders awaiting a deal, on the road, and to follow (not yet rated). */
	JSONObject counts(JSONObject u) {
		int wait = 0, road = 0, track = 0;
		for (JSONObject o : orders.values()) {
			if (!o.getString("accountId").equals(u.getString("accountId"))) {
				continue;
			}
			String s = o.getString("orderStatusId");
			wait += "1".equals(s) ? 1 : 0;
			road += "2".equals(s) || "3".equals(s) ? 1 : 0;
			track += ("2".equals(s) || "3".equals(s) || "4".equals(s)) && "0".equals(o.getString("isEvaluated")) ? 1 : 0;
		}
		return obj("waitTransactionCount", String.valueOf(wait), "onRoadCount", String.valueOf(road),
				"trackCount", String.valueOf(track));
	}

	// ---- messages and push ----

	/** Stores a message for the account (types 2..9) and publishes it to the account's token. */
	JSONObject notify(JSONObject user, String type, String title, String text, JSONObject fields) {
		JSONObject m = new JSONObject(true);
		m.put("messageId", nextId("M"));
		m.put("accountId", user.getString("accountId"));
		m.put("messageType", type);
		m.put("messageTitle", title);
		m.put("message", text);
		m.put("date", now());
		if (fields != null) {
			m.putAll(fields);
		}
		if (!"1".equals(type) && !"10".equals(type)) {
			JSONObject kept = new JSONObject(true);
			kept.putAll(m);
			kept.put("status", "2");
			user.getJSONArray("messages").add(0, kept);
		}
		String t = user.getString("token");
		if (t != null) {
			push.publish(t, JSON.toJSONString(m));
		}
		return m;
	}

	// ---- images, regions, addresses ----

	String saveImage(String base64) {
		byte[] b;
		try {
			b = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw new Fail("0001", "图片数据不正确");
		}
		String id = nextId("img") + ".jpg";
		images.put(id, b);
		return "http://api.freight.example:86/img/" + id;
	}

	/** The province, city and county of a county id, top down; empty for an unknown id. */
	List<JSONObject> areaPath(String id) {
		List<JSONObject> path = new ArrayList<>();
		JSONObject r = regions.get(id);
		while (r != null) {
			path.add(0, r);
			r = regions.get(r.getString("pId"));
		}
		return path;
	}

	/** An AddressModel for a county id and street, with the county's position when none is given. */
	JSONObject address(String areaId, String detail, String lat, String lon) {
		List<JSONObject> path = areaPath(areaId);
		if (path.size() < 3) {
			throw new Fail("0001", "请选择正确的地区");
		}
		JSONObject a = new JSONObject(true);
		JSONArray ids = new JSONArray();
		JSONArray names = new JSONArray();
		for (JSONObject r : path) {
			ids.add(r.getString("id"));
			names.add(r.getString("region"));
		}
		a.put("areaIdList", ids);
		a.put("areaList", names);
		a.put("detailAddress", detail);
		JSONObject county = path.get(path.size() - 1);
		a.put("latitude", lat == null || lat.isEmpty() ? county.getString("latitude") : lat);
		a.put("longitude", lon == null || lon.isEmpty() ? county.getString("longitude") : lon);
		return a;
	}

	static String dictValue(JSONArray dict, String id) {
		for (Object o : dict) {
			JSONObject d = (JSONObject) o;
			if (d.getString("id").equals(id)) {
				return d.getString("value");
			}
		}
		return "";
	}

	/** One page (1-based) of a list, wrapped as the app reads lists: {list:[...]}. */
	static JSONObject page(List<?> all, Call c) {
		int size = Math.max(1, c.i("pageSize", 15));
		int page = Math.max(1, c.i("page", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
			list.add(all.get(i));
		}
		return listOf(list);
	}

	static JSONObject listOf(List<?> list) {
		JSONObject r = new JSONObject();
		r.put("list", list instanceof JSONArray ? list : new JSONArray(new ArrayList<Object>(list)));
		return r;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}
}
