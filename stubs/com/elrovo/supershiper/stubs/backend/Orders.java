/*
 * Stand-in for the app's backend, written for this project (the real backend can't be had).
 * Orders: truck orders and their statuses, the drivers (from data.json) with their own actions
 * (respond, accept, refuse, pick up, move, deliver, rate the shipper), familiar drivers and ratings.
 */
package com.elrovo.supershiper.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.elrovo.supershiper.stubs.backend.Store.Fail;
import static com.elrovo.supershiper.stubs.backend.Store.obj;

final class Orders {

	static final String[] STATUS = {"", "订单待成交", "待提货", "货品运输中", "货品已到达", "已取消", "", "司机已拒绝"};

	final Store st;

	Orders(Store st) {
		this.st = st;
		st.apis.put("order/creat", this::create);
		st.apis.put("order/list", this::list);
		st.apis.put("order/info", c -> orderJson(order(c.user, c.need("orderId")), c.user));
		st.apis.put("order/cancle", this::cancel);
		st.apis.put("order/payment/change", this::changePrice);
		st.apis.put("order/driver", this::confirmDriver);
		st.apis.put("driver/contact/list", this::contacts);
		st.apis.put("order/statusCheck", this::statusCheck);
		st.apis.put("map/follow", this::follow);
		st.apis.put("driver/info", c -> driverJson(driver(c.need("driverId")), c.user, null));
		st.apis.put("driver/evaluation", this::evaluate);
		st.apis.put("driver/evaluation/list", c -> {
			List<Object> all = new ArrayList<>(driver(c.need("driverId")).getJSONArray("evaluations"));
			all.sort(Comparator.comparing(o -> ((JSONObject) o).getString("evaluateDate")).reversed());
			return Store.page(all, c);
		});
		st.apis.put("review/mine/list", c -> Store.page(c.user.getJSONArray("reviews"), c));
		st.apis.put("linkscar/mobile", this::search);
		st.apis.put("linkscar/add", this::addFamiliar);
		st.apis.put("linkscar/list", this::familiarList);
		st.apis.put("linkscar/list/all", this::familiarAll);
		st.apis.put("linkscar/remove", c -> {
			JSONObject f = familiar(c.user, c.need("driverId"));
			if (f == null) {
				throw new Fail("0008", "该司机不在您的司机列表中");
			}
			c.user.getJSONArray("familiar").remove(f);
			return null;
		});
	}

	// ---- lookups and views ----

	JSONObject order(JSONObject u, String id) {
		JSONObject o = st.orders.get(id);
		if (o == null || !o.getString("accountId").equals(u.getString("accountId"))) {
			throw new Fail("0008", "订单不存在");
		}
		return o;
	}

	JSONObject driver(String id) {
		JSONObject d = st.drivers.get(id);
		if (d == null) {
			throw new Fail("0008", "司机不存在");
		}
		return d;
	}

	JSONObject driverByMobile(String mobile) {
		for (JSONObject d : st.drivers.values()) {
			if (d.getString("driverMobile").equals(mobile)) {
				return d;
			}
		}
		return null;
	}

	/** A driver known only by mobile: not a user of the drivers' app (hasRegister "0"). */
	JSONObject unregistered(String mobile) {
		Accounts.checkMobile(mobile);
		JSONObject d = driverByMobile(mobile);
		if (d == null) {
			String id = st.nextId("D");
			while (st.drivers.containsKey(id)) {
				// the data file's drivers hold ids of the same form
				id = st.nextId("D");
			}
			d = obj("driverId", id, "driverName", "", "driverMobile", mobile, "truckNumber", "",
					"truckLengthId", "", "truckTypeId", "", "authenticateStatus", "1", "onTimeRate", "",
					"wayBillHistoryCount", 0, "hasRegister", "0", "time", st.now(), "evaluations", new JSONArray());
			st.drivers.put(d.getString("driverId"), d);
		}
		return d;
	}

	JSONObject familiar(JSONObject u, String driverId) {
		for (Object o : u.getJSONArray("familiar")) {
			if (((JSONObject) o).getString("driverId").equals(driverId)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	boolean busy(JSONObject d) {
		for (JSONObject o : st.orders.values()) {
			String s = o.getString("orderStatusId");
			if (d.getString("driverId").equals(o.getString("driverId")) && ("2".equals(s) || "3".equals(s))) {
				return true;
			}
		}
		return false;
	}

	static int stars(JSONObject d) {
		JSONArray ev = d.getJSONArray("evaluations");
		int sum = 0;
		for (Object o : ev) {
			sum += ((JSONObject) o).getIntValue("evaluateStar");
		}
		return ev.isEmpty() ? 0 : Math.round((float) sum / ev.size());
	}

	/** The DriverBean as the caller sees it; with an order, also the order's track. */
	JSONObject driverJson(JSONObject d, JSONObject u, JSONObject o) {
		JSONObject r = new JSONObject(true);
		boolean reg = "1".equals(d.getString("hasRegister"));
		r.put("driverId", d.getString("driverId"));
		r.put("driverMobile", d.getString("driverMobile"));
		r.put("driverName", d.getString("driverName"));
		r.put("driverHeadUrl", d.getOrDefault("driverHeadUrl", ""));
		r.put("authenticateStatus", d.getString("authenticateStatus"));
		r.put("authenticateUrl", d.getOrDefault("authenticateUrl", ""));
		r.put("truckNumber", d.getString("truckNumber"));
		r.put("truckLengthId", d.getString("truckLengthId"));
		r.put("truckLength", Store.dictValue(st.data.getJSONArray("truckLength"), d.getString("truckLengthId")));
		r.put("truckTypeId", d.getString("truckTypeId"));
		r.put("truckType", Store.dictValue(st.data.getJSONArray("truckType"), d.getString("truckTypeId")));
		r.put("evaluateStar", String.valueOf(stars(d)));
		r.put("evaluateCount", String.valueOf(d.getJSONArray("evaluations").size()));
		r.put("wayBillHistoryCount", d.getString("wayBillHistoryCount"));
		r.put("onTimeRate", d.getString("onTimeRate"));
		boolean busy = busy(d);
		r.put("transportStatus", busy ? "运输中" : "空闲");
		r.put("transportStatusDate", d.getString("time"));
		r.put("isFamiliar", u != null && familiar(u, d.getString("driverId")) != null ? "1" : "0");
		r.put("hasRegister", reg ? "1" : "0");
		r.put("canSubmitOrder", reg && !busy ? "1" : "0");
		if (reg) {
			r.put("currentLocation", obj("latitude", d.getString("latitude"), "longitude", d.getString("longitude"),
					"time", d.getString("time"), "address", d.getString("address")));
		}
		if (o != null) {
			for (Object x : o.getJSONArray("responses")) {
				if (((JSONObject) x).getString("driverId").equals(d.getString("driverId"))) {
					r.put("callTime", ((JSONObject) x).getString("callTime"));
				}
			}
			r.put("isEvaluated", o.getString("isEvaluated"));
			r.put("locationList", o.getJSONArray("locations"));
			JSONArray tracks = o.getJSONArray("tracks");
			r.put("trackList", tracks);
			if (!tracks.isEmpty()) {
				r.put("currentTrack", tracks.get(tracks.size() - 1));
			}
		}
		return r;
	}

	/** The OrderBean (also read as MapFollowModel). */
	JSONObject orderJson(JSONObject o, JSONObject u) {
		JSONObject r = new JSONObject(true);
		for (String k : new String[]{"orderId", "orderType", "orderStatusId", "orderStatus", "submitOrderTime",
				"createTime", "isEvaluated", "isPayed", "orderEvaluateStar"}) {
			r.put(k, o.getString(k));
		}
		r.put("contactDriverCount", String.valueOf(o.getJSONArray("responses").size()));
		r.put("orderInfo", o.getJSONObject("orderInfo"));
		String driverId = o.getString("driverId").isEmpty() ? o.getString("targetDriverId") : o.getString("driverId");
		if (!driverId.isEmpty()) {
			r.put("driverInfo", driverJson(st.drivers.get(driverId), u, o));
		}
		JSONObject pay = o.getJSONObject("payInfo");
		r.put("payInfo", pay);
		r.put("couponType", pay.getString("couponType"));
		return r;
	}

	void setStatus(JSONObject o, String status, String track) {
		o.put("orderStatusId", status);
		o.put("orderStatus", STATUS[Integer.parseInt(status)]);
		if (track != null) {
			o.getJSONArray("tracks").add(obj("description", track, "date", st.now()));
		}
	}

	/** An order event (message type 2) and the new home badges (type 1) to the shipper. */
	void tell(JSONObject o, JSONObject d, String statusId, String text) {
		JSONObject u = st.users.get(o.getString("accountId"));
		st.notify(u, "2", "订单通知", text, obj("orderId", o.getString("orderId"), "orderStatusId", statusId,
				"orderStatus", o.getString("orderStatus"), "driverId", d.getString("driverId"),
				"isEvaluated", o.getString("isEvaluated"), "isPayed", o.getString("isPayed")));
		badges(u);
	}

	void badges(JSONObject u) {
		st.notify(u, "1", "", "", st.counts(u));
	}

	// ---- the shipper's order calls ----

	JSONObject place(Store.Call c, String key) {
		JSONObject p = c.json.getJSONObject(key);
		if (p == null || p.getString("areaId") == null || p.getString("areaId").isEmpty()) {
			throw new Fail("0001", "sender".equals(key) ? "请选择发货地址" : "请选择收货地址");
		}
		JSONObject a = st.address(p.getString("areaId"), p.getString("detailAddress") == null ? ""
				: p.getString("detailAddress"), p.getString("latitude"), p.getString("longitude"));
		a.put("addressId", p.getString("areaId"));
		return a;
	}

	boolean fits(JSONObject d, JSONObject info) {
		String len = info.getString("requireTruckLengthId");
		String type = info.getString("requireTruckTypeId");
		return "1".equals(d.getString("hasRegister")) && "2".equals(d.getString("authenticateStatus")) && !busy(d)
				&& (len.isEmpty() || len.equals(d.getString("truckLengthId")))
				&& (type.isEmpty() || "不限".equals(info.getString("requireTruckType"))
				|| type.equals(d.getString("truckTypeId")));
	}

	Object create(Store.Call c) {
		String type = c.need("submitOrderType");
		JSONObject info = new JSONObject(true);
		info.put("sender", place(c, "sender"));
		info.put("receiver", place(c, "receiver"));
		info.put("productName", c.need("productName"));
		info.put("count", c.s("count"));
		info.put("unit", c.s("unit"));
		String price = c.s("orderPrice");
		if (Store.dec(price).signum() < 0) {
			throw new Fail("0001", "运费不正确");
		}
		info.put("orderPrice", price);
		info.put("requireTruckLengthId", c.s("requireTruckLengthId"));
		info.put("requireTruckLength", Store.dictValue(st.data.getJSONArray("truckLength"), c.s("requireTruckLengthId")));
		info.put("requireTruckTypeId", c.s("requireTruckTypeId"));
		info.put("requireTruckType", Store.dictValue(st.data.getJSONArray("truckType"), c.s("requireTruckTypeId")));
		String target = "";
		JSONArray notified = new JSONArray();
		if ("1".equals(type)) {
			for (JSONObject d : st.drivers.values()) {
				if (fits(d, info)) {
					notified.add(d.getString("driverId"));
				}
			}
		} else if ("2".equals(type)) {
			target = driver(c.need("driverId")).getString("driverId");
			notified.add(target);
		} else if ("3".equals(type)) {
			target = unregistered(c.need("mobile")).getString("driverId");
			notified.add(target);
		} else {
			throw new Fail("0001", "下单方式不正确");
		}
		JSONObject o = obj("orderId", st.nextId("O"), "accountId", c.user.getString("accountId"), "orderType", type,
				"submitOrderTime", st.now(), "createTime",
				new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(st.nowMs())),
				"orderInfo", info, "targetDriverId", target, "driverId", "", "notified", notified,
				"responses", new JSONArray(), "refusedBy", new JSONArray(), "isEvaluated", "0", "isPayed", "0",
				"orderEvaluateStar", "", "tracks", new JSONArray(), "locations", new JSONArray(),
				"payInfo", obj("transactionId", "", "payTime", "", "payAmount", "", "couponAmount", "",
						"isUseCoupon", "0", "couponType", "", "payChannel", ""));
		setStatus(o, "1", "货主已发布订单");
		st.orders.put(o.getString("orderId"), o);
		badges(c.user);
		return obj("orderId", o.getString("orderId"), "noticeDriverCount", String.valueOf(notified.size()));
	}

	Object list(Store.Call c) {
		List<String> states = new ArrayList<>(c.list("orderStateIdList"));
		states.remove("0");
		states.remove("-1");
		String evaluated = c.s("isEvaluated");
		String area = c.s("receiveAreaId");
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject o : st.orders.values()) {
			String s = o.getString("orderStatusId");
			if (o.getString("accountId").equals(c.user.getString("accountId"))
					&& (states.isEmpty() ? !"5".equals(s) : states.contains(s))
					&& (evaluated.isEmpty() || evaluated.equals(o.getString("isEvaluated")))
					&& (area.isEmpty() || o.getJSONObject("orderInfo").getJSONObject("receiver")
					.getJSONArray("areaIdList").contains(area))) {
				all.add(orderJson(o, c.user));
			}
		}
		// orders placed within the same second keep the order they were placed in (ids grow)
		Comparator<JSONObject> byTime = Comparator.<JSONObject, String>comparing(o -> o.getString("createTime"))
				.thenComparing(o -> o.getString("orderId").length()).thenComparing(o -> o.getString("orderId"));
		all.sort("1".equals(c.s("submitOrderTimeSort")) ? byTime : byTime.reversed());
		return Store.page(all, c);
	}

	Object cancel(Store.Call c) {
		JSONObject o = order(c.user, c.need("orderId"));
		String s = o.getString("orderStatusId");
		if (!"1".equals(s) && !"2".equals(s) && !"7".equals(s)) {
			throw new Fail("0007", "订单当前状态不能取消");
		}
		setStatus(o, "5", "货主已取消订单");
		badges(c.user);
		return new JSONObject();
	}

	Object changePrice(Store.Call c) {
		JSONObject o = order(c.user, c.need("orderId"));
		if (!"1".equals(o.getString("orderStatusId"))) {
			throw new Fail("0007", "订单已成交，不能修改运费");
		}
		String price = c.need("orderPrice");
		if (Store.dec(price).signum() < 0) {
			throw new Fail("0001", "运费不正确");
		}
		o.getJSONObject("orderInfo").put("orderPrice", price);
		return null;
	}

	Object confirmDriver(Store.Call c) {
		JSONObject o = order(c.user, c.need("orderId"));
		JSONObject d = driver(c.need("driverId"));
		if (!"1".equals(o.getString("orderStatusId"))) {
			throw new Fail("0007", "订单已成交或已取消");
		}
		boolean responded = false;
		for (Object x : o.getJSONArray("responses")) {
			responded |= ((JSONObject) x).getString("driverId").equals(d.getString("driverId"));
		}
		if (!responded) {
			throw new Fail("0007", "该司机尚未响应此订单");
		}
		if (busy(d)) {
			throw new Fail("0007", "该司机正在运输中，无法接单");
		}
		if (!c.s("orderPrice").isEmpty()) {
			if (Store.dec(c.s("orderPrice")).signum() < 0) {
				throw new Fail("0001", "运费不正确");
			}
			o.getJSONObject("orderInfo").put("orderPrice", c.s("orderPrice"));
		}
		o.put("driverId", d.getString("driverId"));
		setStatus(o, "2", "货主已确认由" + d.getString("driverName") + "承运，等待提货");
		d.put("time", st.now());
		badges(c.user);
		return null;
	}

	Object contacts(Store.Call c) {
		JSONObject o = order(c.user, c.need("orderId"));
		List<JSONObject> list = new ArrayList<>();
		for (Object x : o.getJSONArray("responses")) {
			list.add(driverJson(st.drivers.get(((JSONObject) x).getString("driverId")), c.user, o));
		}
		return Store.page(list, c);
	}

	Object statusCheck(Store.Call c) {
		JSONArray list = new JSONArray();
		for (String id : c.list("orderIdList")) {
			JSONObject o = st.orders.get(id);
			if (o != null && o.getString("accountId").equals(c.user.getString("accountId"))) {
				list.add(obj("orderId", id, "isEvaluated", o.getString("isEvaluated"), "isPayed", o.getString("isPayed")));
			}
		}
		return Store.listOf(list);
	}

	/** One order's map view; with no orderId, the latest order on the road. */
	Object follow(Store.Call c) {
		if (!c.s("orderId").isEmpty()) {
			return orderJson(order(c.user, c.s("orderId")), c.user);
		}
		JSONObject latest = null;
		for (JSONObject o : st.orders.values()) {
			String s = o.getString("orderStatusId");
			if (o.getString("accountId").equals(c.user.getString("accountId")) && ("2".equals(s) || "3".equals(s))
					&& (latest == null || o.getString("createTime").compareTo(latest.getString("createTime")) >= 0)) {
				latest = o;
			}
		}
		return latest == null ? obj("orderId", "") : orderJson(latest, c.user);
	}

	Object evaluate(Store.Call c) {
		JSONObject o = order(c.user, c.need("orderId"));
		JSONObject d = driver(c.need("driverId"));
		if (!"4".equals(o.getString("orderStatusId")) || !d.getString("driverId").equals(o.getString("driverId"))) {
			throw new Fail("0007", "货品送达后才能评价司机");
		}
		if ("1".equals(o.getString("isEvaluated"))) {
			throw new Fail("0007", "该订单已评价");
		}
		double star;
		try {
			star = Double.parseDouble(c.need("star"));
		} catch (NumberFormatException e) {
			star = 0;
		}
		if (star < 1 || star > 5) {
			throw new Fail("0001", "请选择评价星级");
		}
		String text = c.s("textEvaluate");
		if (star < 4 && text.isEmpty()) {
			throw new Fail("0001", "请填写评价内容");
		}
		String stars = String.valueOf(Math.round(star));
		String m = c.user.getString("mobile");
		String who = c.user.getString("company").isEmpty() ? m.substring(0, 3) + "****" + m.substring(7)
				: c.user.getString("company");
		d.getJSONArray("evaluations").add(obj("postPerson", who, "evaluate", text, "evaluateStar", stars,
				"evaluateDate", st.now()));
		o.put("isEvaluated", "1");
		o.put("orderEvaluateStar", stars);
		badges(c.user);
		return null;
	}

	// ---- familiar drivers ----

	Object search(Store.Call c) {
		String mobile = c.need("mobile").replace(" ", "");
		Accounts.checkMobile(mobile);
		JSONObject d = driverByMobile(mobile);
		if (d == null) {
			return obj("driverInfo", obj("driverId", "", "driverMobile", mobile, "driverName", "", "hasRegister", "0",
					"evaluateStar", "0", "isFamiliar", "0", "authenticateStatus", "1", "canSubmitOrder", "0"));
		}
		return obj("driverInfo", driverJson(d, c.user, null));
	}

	Object addFamiliar(Store.Call c) {
		JSONObject d = "2".equals(c.s("addType")) ? unregistered(c.need("mobile").replace(" ", ""))
				: driver(c.need("driverId"));
		if (familiar(c.user, d.getString("driverId")) != null) {
			throw new Fail("0007", "该司机已在您的司机列表中");
		}
		c.user.getJSONArray("familiar").add(obj("driverId", d.getString("driverId"), "addTime", st.nowMs()));
		return null;
	}

	Object familiarList(Store.Call c) {
		String len = c.s("requireTruckLengthId");
		String key = c.s("keyword");
		List<JSONObject> all = new ArrayList<>();
		List<Long> added = new ArrayList<>();
		for (Object x : c.user.getJSONArray("familiar")) {
			JSONObject d = st.drivers.get(((JSONObject) x).getString("driverId"));
			if ((len.isEmpty() || len.equals(d.getString("truckLengthId"))) && (key.isEmpty()
					|| (d.getString("driverName") + d.getString("driverMobile") + d.getString("truckNumber")).contains(key))) {
				JSONObject j = driverJson(d, c.user, null);
				j.put("_added", ((JSONObject) x).getLongValue("addTime"));
				all.add(j);
			}
		}
		Comparator<JSONObject> by = Comparator.comparingLong(j -> j.getLongValue("_added"));
		String dir = c.s("addTimeSort");
		if (!"1".equals(dir) && !"2".equals(dir)) {
			if ("1".equals(c.s("evaluateStarSort")) || "2".equals(c.s("evaluateStarSort"))) {
				by = Comparator.comparingInt(j -> j.getIntValue("evaluateStar"));
				dir = c.s("evaluateStarSort");
			} else if ("1".equals(c.s("wayBillHistoryCountSort")) || "2".equals(c.s("wayBillHistoryCountSort"))) {
				by = Comparator.comparingInt(j -> j.getIntValue("wayBillHistoryCount"));
				dir = c.s("wayBillHistoryCountSort");
			} else {
				dir = "2";
			}
		}
		all.sort("1".equals(dir) ? by : by.reversed());
		for (JSONObject j : all) {
			j.remove("_added");
		}
		return Store.page(all, c);
	}

	Object familiarAll(Store.Call c) {
		JSONArray list = new JSONArray();
		for (Object x : c.user.getJSONArray("familiar")) {
			JSONObject d = driverJson(st.drivers.get(((JSONObject) x).getString("driverId")), c.user, null);
			JSONObject f = new JSONObject(true);
			for (String k : new String[]{"driverId", "hasRegister", "authenticateStatus", "driverName", "driverHeadUrl",
					"driverMobile", "truckLength", "truckType"}) {
				f.put(k, d.getString(k));
			}
			list.add(f);
		}
		return Store.listOf(list);
	}

	// ---- the drivers' own actions (control calls made in their place) ----

	JSONObject anyOrder(String id) {
		JSONObject o = st.orders.get(id);
		if (o == null) {
			throw new Fail("0008", "订单不存在");
		}
		return o;
	}

	/** The orders a driver sees: offers still open to him and the orders he carries. */
	JSONArray driverOrders(String driverId) {
		driver(driverId);
		JSONArray list = new JSONArray();
		for (JSONObject o : st.orders.values()) {
			String s = o.getString("orderStatusId");
			boolean offer = "1".equals(s) && o.getJSONArray("notified").contains(driverId)
					&& !o.getJSONArray("refusedBy").contains(driverId);
			boolean mine = driverId.equals(o.getString("driverId")) && !"5".equals(s);
			if (offer || mine) {
				JSONObject j = (JSONObject) JSON.parse(JSON.toJSONString(o));
				j.remove("accountId");
				list.add(j);
			}
		}
		return list;
	}

	JSONObject respond(String orderId, String driverId) {
		JSONObject o = anyOrder(orderId);
		JSONObject d = driver(driverId);
		if (!"1".equals(o.getString("orderStatusId")) || !o.getJSONArray("notified").contains(driverId)
				|| o.getJSONArray("refusedBy").contains(driverId)) {
			throw new Fail("0007", "该订单不可响应");
		}
		for (Object x : o.getJSONArray("responses")) {
			if (((JSONObject) x).getString("driverId").equals(driverId)) {
				throw new Fail("0007", "已响应过该订单");
			}
		}
		o.getJSONArray("responses").add(obj("driverId", driverId, "callTime", st.now()));
		tell(o, d, "1", "司机" + d.getString("driverName") + "响应了您的订单，请尽快确认");
		return o;
	}

	JSONObject accept(String orderId, String driverId) {
		JSONObject o = anyOrder(orderId);
		JSONObject d = driver(driverId);
		if (!"1".equals(o.getString("orderStatusId")) || !driverId.equals(o.getString("targetDriverId"))
				|| o.getJSONArray("refusedBy").contains(driverId)) {
			throw new Fail("0007", "只有被指定的司机可以接单");
		}
		if (busy(d)) {
			throw new Fail("0007", "司机正在运输中，无法接单");
		}
		o.put("driverId", driverId);
		d.put("time", st.now());
		setStatus(o, "2", "司机" + d.getString("driverName") + "已接单，等待提货");
		tell(o, d, "2", "司机" + d.getString("driverName") + "已接单，等待提货");
		return o;
	}

	JSONObject refuse(String orderId, String driverId) {
		JSONObject o = anyOrder(orderId);
		JSONObject d = driver(driverId);
		String s = o.getString("orderStatusId");
		if ("1".equals(s) && driverId.equals(o.getString("targetDriverId")) && !o.getJSONArray("refusedBy").contains(driverId)) {
			o.getJSONArray("refusedBy").add(driverId);
			setStatus(o, "7", "司机" + d.getString("driverName") + "拒绝了订单");
			tell(o, d, "7", "司机" + d.getString("driverName") + "拒绝了您的订单");
		} else if ("2".equals(s) && driverId.equals(o.getString("driverId"))) {
			o.put("driverId", "");
			o.getJSONArray("refusedBy").add(driverId);
			o.getJSONArray("responses").removeIf(x -> ((JSONObject) x).getString("driverId").equals(driverId));
			setStatus(o, "1", "司机" + d.getString("driverName") + "放弃承运，订单重新等待成交");
			tell(o, d, "9", "司机" + d.getString("driverName") + "放弃承运您的订单");
		} else {
			throw new Fail("0007", "该订单不可拒绝");
		}
		return o;
	}

	JSONObject carried(String orderId, String driverId, String status) {
		JSONObject o = anyOrder(orderId);
		if (!driverId.equals(o.getString("driverId")) || !status.equals(o.getString("orderStatusId"))) {
			throw new Fail("0007", "订单状态不符");
		}
		return o;
	}

	JSONObject pickup(String orderId, String driverId) {
		JSONObject o = carried(orderId, driverId, "2");
		JSONObject d = driver(driverId);
		d.put("time", st.now());
		setStatus(o, "3", "司机已提货，货品运输中");
		tell(o, d, "3", "司机" + d.getString("driverName") + "已提货，货品运输中");
		return o;
	}

	JSONObject move(String driverId, String lat, String lon, String address) {
		JSONObject d = driver(driverId);
		Store.dec(lat);
		Store.dec(lon);
		d.put("latitude", lat);
		d.put("longitude", lon);
		d.put("address", address);
		d.put("time", st.now());
		for (JSONObject o : st.orders.values()) {
			String s = o.getString("orderStatusId");
			if (driverId.equals(o.getString("driverId")) && ("2".equals(s) || "3".equals(s))) {
				o.getJSONArray("locations").add(obj("latitude", lat, "longitude", lon, "time", st.now(), "address", address));
			}
		}
		return driverJson(d, null, null);
	}

	JSONObject deliver(String orderId, String driverId) {
		JSONObject o = carried(orderId, driverId, "3");
		JSONObject d = driver(driverId);
		JSONObject to = o.getJSONObject("orderInfo").getJSONObject("receiver");
		d.put("latitude", to.getString("latitude"));
		d.put("longitude", to.getString("longitude"));
		d.put("address", String.join("", to.getJSONArray("areaList").toJavaList(String.class)) + to.getString("detailAddress"));
		d.put("time", st.now());
		d.put("wayBillHistoryCount", d.getIntValue("wayBillHistoryCount") + 1);
		setStatus(o, "4", "货品已送达");
		tell(o, d, "4", "司机" + d.getString("driverName") + "已将货品送达");
		return o;
	}

	/** The driver's head and licence photos, as the drivers' app uploads them (base64). */
	JSONObject photos(String driverId, String head, String license) {
		JSONObject d = driver(driverId);
		if (head != null && !head.isEmpty()) {
			d.put("driverHeadUrl", st.saveImage(head));
		}
		if (license != null && !license.isEmpty()) {
			d.put("authenticateUrl", st.saveImage(license));
		}
		return driverJson(d, null, null);
	}

	/** The driver rates the shipper of a delivered order (read back by review/mine/list). */
	JSONObject review(String orderId, String driverId, String star, String text) {
		JSONObject o = carried(orderId, driverId, "4");
		if (o.getBooleanValue("reviewed")) {
			throw new Fail("0007", "已评价过该货主");
		}
		int s = Integer.parseInt(star);
		if (s < 1 || s > 5) {
			throw new Fail("0001", "星级为1到5");
		}
		o.put("reviewed", true);
		st.users.get(o.getString("accountId")).getJSONArray("reviews").add(0, obj("postPerson",
				driver(driverId).getString("driverName"), "evaluate", text, "evaluateStar", String.valueOf(s),
				"evaluateDate", st.now()));
		return o;
	}
}
