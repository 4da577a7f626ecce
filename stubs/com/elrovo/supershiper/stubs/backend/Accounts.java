/*
 * Stand-in for the app's backend, written for this project (the real backend can't be had).
 * Accounts: login, verification codes, registration, passwords, the profile (UserBean),
 * verification of the company, invitations, sign-in, addresses, base data, messages and red packets.
 */
package com.elrovo.supershiper.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.elrovo.supershiper.stubs.backend.Store.Fail;
import static com.elrovo.supershiper.stubs.backend.Store.dec;
import static com.elrovo.supershiper.stubs.backend.Store.money;
import static com.elrovo.supershiper.stubs.backend.Store.obj;

final class Accounts {

	final Store st;
	Ledger ledger;

	Accounts(Store st) {
		this.st = st;
		st.apis.put("vcode", this::vcode);
		st.apis.put("login/default", this::loginDefault);
		st.apis.put("login/vcode", this::loginVcode);
		st.apis.put("login/dynamic", this::loginVcode);
		st.apis.put("register/v2", this::register);
		st.apis.put("forgetpassword", this::forget);
		st.apis.put("changepassword", this::changePassword);
		st.apis.put("shipper/userinfo", c -> userInfo(c.user));
		st.apis.put("userdetail", c -> userInfo(c.user));
		st.apis.put("shipper/auth", this::auth);
		st.apis.put("shipper/headimg/change", this::head);
		st.apis.put("auth/callback", c -> {
			c.user.put("device", c.json);
			return null;
		});
		st.apis.put("invited/list", this::invited);
		st.apis.put("sign_in/do", this::signIn);
		st.apis.put("address/list", this::addressList);
		st.apis.put("address/add", this::addressAdd);
		st.apis.put("address/change", this::addressChange);
		st.apis.put("address/remove", c -> {
			c.user.getJSONArray("addresses").remove(address(c.user, c.need("addressId")));
			return null;
		});
		st.apis.put("baseinfo/version", c -> obj("version", st.data.getString("baseinfoVersion")));
		st.apis.put("baseinfo/get", c -> obj("region", st.data.getJSONArray("region"),
				"truckLength", st.data.getJSONArray("truckLength"), "truckType", st.data.getJSONArray("truckType")));
		st.apis.put("banner", c -> Store.listOf(st.data.getJSONArray("banners")));
		st.apis.put("guide/shipper", c -> Store.listOf(st.data.getJSONArray("guides")));
		st.apis.put("version", c -> null);
		st.apis.put("version/check", c -> obj("isSupport",
				compareVersions(c.s("version"), st.data.getString("minAppVersion")) < 0 ? "0" : "1"));
		st.apis.put("feedback", this::feedback);
		st.apis.put("message/list", this::messageList);
		st.apis.put("message/read", c -> {
			for (String id : c.list("messageIdList")) {
				JSONObject m = message(c.user, id);
				if (m != null) {
					m.put("status", "1");
				}
			}
			return null;
		});
		st.apis.put("redpacket/get", this::redPacket);
		for (String p : new String[]{"vcode", "login/default", "login/vcode", "login/dynamic", "register/v2",
				"forgetpassword", "baseinfo/version", "baseinfo/get", "banner", "guide/shipper", "version",
				"version/check"}) {
			st.open.add(p);
		}
	}

	static void checkMobile(String mobile) {
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("0001", "请输入正确的手机号码");
		}
	}

	Object vcode(Store.Call c) {
		String type = c.need("verifyCodeType");
		String mobile = c.s("mobile").replace(" ", "");
		if ("5".equals(type) || "6".equals(type)) {
			if (c.user == null) {
				throw new Fail("1001", "登录已失效，请重新登录");
			}
			mobile = c.user.getString("mobile");
		}
		checkMobile(mobile);
		JSONObject u = st.userByMobile(mobile);
		if (("1".equals(type) || "3".equals(type)) && u == null) {
			throw new Fail("0005", "该手机号尚未注册");
		}
		if ("2".equals(type) && u != null) {
			throw new Fail("0004", "该手机号已注册，请直接登录");
		}
		st.sendCode(mobile, type, c.s("receiveMode"));
		return null;
	}

	Object loginDefault(Store.Call c) {
		JSONObject u = st.userByMobile(c.need("mobile"));
		String pw = c.need("password");
		if (u == null || u.getString("password").isEmpty() || !u.getString("password").equalsIgnoreCase(pw)) {
			throw new Fail("0002", "手机号或密码错误");
		}
		u.put("device", c.json);
		return st.login(u);
	}

	Object loginVcode(Store.Call c) {
		String mobile = c.need("mobile");
		JSONObject u = st.userByMobile(mobile);
		if (u == null) {
			throw new Fail("0005", "该手机号尚未注册");
		}
		String code = c.s("dynamicPassword").isEmpty() ? c.s("verifyCode") : c.s("dynamicPassword");
		st.useCode(mobile, "1", code);
		return st.login(u);
	}

	Object register(Store.Call c) {
		String mobile = c.need("mobile").replace(" ", "");
		checkMobile(mobile);
		if (st.userByMobile(mobile) != null) {
			throw new Fail("0004", "该手机号已注册，请直接登录");
		}
		JSONObject inviter = null;
		String invite = c.s("inviteCode");
		if (!invite.isEmpty()) {
			for (JSONObject x : st.users.values()) {
				if (x.getString("inviteCode").equalsIgnoreCase(invite)) {
					inviter = x;
				}
			}
			if (inviter == null) {
				throw new Fail("0009", "邀请码不存在");
			}
		}
		st.useCode(mobile, "2", c.need("verifyCode"));
		JSONObject u = obj("accountId", st.nextId(""), "mobile", mobile, "password", "", "transactionPassword", "",
				"authenticateStatus", "1", "company", "", "name", "", "realName", "", "photoType", "",
				"licensePhotoUrl", "", "cardPhotoUrl", "", "headUrl", "", "companyAreaId", "",
				"accountAmount", "0.00", "isAgreeLoan", "0", "totalPoint", "0", "lastRank", "",
				"inviteCode", inviteCode(), "invitedBy", inviter == null ? "" : inviter.getString("accountId"),
				"registerTime", st.now(), "device", c.json);
		for (String list : new String[]{"signIns", "addresses", "familiar", "cards", "coupons", "ledger", "messages",
				"loans", "transfers", "reviews", "invitees", "redPackets", "feedback"}) {
			u.put(list, new JSONArray());
		}
		st.users.put(u.getString("accountId"), u);
		if (inviter != null) {
			inviter.getJSONArray("invitees").add(obj("accountId", u.getString("accountId"), "reward", "0.00"));
		}
		for (Object o : st.rules.getJSONArray("welcomeCoupons")) {
			JSONObject w = (JSONObject) o;
			ledger.giveCoupon(u, w.getString("couponType"), w.getString("couponAmount"), w.getString("hasMinPay"),
					w.getString("minPay"), w.getIntValue("days"), w.getJSONArray("description"));
		}
		return st.login(u);
	}

	String inviteCode() {
		String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(abc.charAt(st.random.nextInt(abc.length())));
			}
			boolean used = false;
			for (JSONObject x : st.users.values()) {
				used |= x.getString("inviteCode").equals(sb.toString());
			}
			if (!used) {
				return sb.toString();
			}
		}
	}

	Object forget(Store.Call c) {
		String mobile = c.need("mobile");
		JSONObject u = st.userByMobile(mobile);
		if (u == null) {
			throw new Fail("0005", "该手机号尚未注册");
		}
		String pw = c.need("newPassword");
		st.useCode(mobile, "3", c.need("verifyCode"));
		u.put("password", pw);
		return st.login(u);
	}

	Object changePassword(Store.Call c) {
		String old = c.user.getString("password");
		if (!old.isEmpty() && !old.equalsIgnoreCase(c.s("oldPassword"))) {
			throw new Fail("0002", "原密码错误");
		}
		c.user.put("password", c.need("newPassword"));
		return null;
	}

	/** The UserBean: profile, counters, account, loan, sign-in and popups, worked out now. */
	JSONObject userInfo(JSONObject u) {
		JSONObject r = new JSONObject(true);
		for (String k : new String[]{"mobile", "company", "name", "realName", "photoType", "licensePhotoUrl",
				"cardPhotoUrl", "headUrl", "authenticateStatus", "companyAreaId", "accountAmount", "inviteCode",
				"isAgreeLoan", "totalPoint"}) {
			r.put(k, u.getString(k));
		}
		List<JSONObject> area = st.areaPath(u.getString("companyAreaId"));
		JSONArray ids = new JSONArray();
		JSONArray names = new JSONArray();
		for (JSONObject a : area) {
			ids.add(a.getString("id"));
			names.add(a.getString("region"));
		}
		r.put("companyAreaIdList", ids);
		r.put("companyAreaList", names);
		r.putAll(st.counts(u));
		r.put("authenticateReward", st.rules.getString("authenticateReward"));
		r.put("broadcastOrderReward", st.rules.getString("broadcastOrderReward"));
		r.put("familiarOrderReward", st.rules.getString("familiarOrderReward"));
		r.put("canWithDraw", u.getString("accountAmount"));
		r.put("withDrawFeeDescription", st.rules.getString("withDrawFeeDescription"));
		r.put("bankCardCount", String.valueOf(u.getJSONArray("cards").size()));
		r.put("couponCount", String.valueOf(ledger.usableCoupons(u, null).size()));
		r.put("hasSetTransactionPassword", u.getString("transactionPassword").isEmpty() ? "0" : "1");
		int sum = 0;
		JSONArray reviews = u.getJSONArray("reviews");
		for (Object o : reviews) {
			sum += ((JSONObject) o).getIntValue("evaluateStar");
		}
		r.put("evaluateStar", String.valueOf(reviews.isEmpty() ? 0 : Math.round((float) sum / reviews.size())));
		r.put("inviteTip", st.rules.getString("inviteTip"));
		rank(u, r);
		boolean verified = "2".equals(u.getString("authenticateStatus"));
		r.put("isShowLoan", verified ? "1" : "0");
		BigDecimal used = ledger.loanPrincipal(u);
		r.put("canUseAmount", money(verified ? dec(st.rules.getString("creditLimit")).subtract(used) : BigDecimal.ZERO));
		r.put("hasUseAmount", money(used));
		r.put("waitRepayAmount", money(ledger.loanOwed(u)));
		r.put("repayMode", st.rules.getString("repayMode"));
		r.put("dayRate", st.rules.getString("dayRate"));
		r.put("deadLine", st.rules.getString("deadLine"));
		r.putAll(signInState(u));
		boolean canSign = "1".equals(r.getString("canSignIn"));
		r.put("canSignIn", canSign ? "1" : "0");
		r.put("showSignInPop", canSign ? "1" : "0");
		r.put("showInviteCodePop", u.getString("inviteCode").isEmpty() ? "0" : "1");
		return r;
	}

	/** Place among the accounts that have points; rankChange compares with the last look. */
	void rank(JSONObject u, JSONObject r) {
		int points = u.getIntValue("totalPoint");
		if (points <= 0) {
			r.put("rankStatisticStatus", "1");
			r.put("rankChange", "3");
			return;
		}
		int place = 1;
		for (JSONObject x : st.users.values()) {
			place += x.getIntValue("totalPoint") > points ? 1 : 0;
		}
		String last = u.getString("lastRank");
		r.put("rankStatisticStatus", "3");
		r.put("rankChange", last.isEmpty() || Integer.parseInt(last) == place ? "3"
				: place < Integer.parseInt(last) ? "1" : "2");
		u.put("lastRank", String.valueOf(place));
	}

	int points(int day) {
		int p = Integer.parseInt(st.rules.getString("signInBasePoint"))
				+ (day - 1) * Integer.parseInt(st.rules.getString("signInStepPoint"));
		return Math.min(p, Integer.parseInt(st.rules.getString("signInMaxPoint")));
	}

	/** SignInBean fields plus canSignIn: the streak of days in a row up to today. */
	JSONObject signInState(JSONObject u) {
		JSONArray signs = u.getJSONArray("signIns");
		List<String> days = new ArrayList<>();
		for (Object o : signs) {
			days.add(((JSONObject) o).getString("signInDate").substring(0, 10));
		}
		boolean today = days.contains(st.today());
		int streak = 0;
		long t = st.nowMs() - (today ? 0 : 86400000L);
		while (days.contains(st.day(t))) {
			streak++;
			t -= 86400000L;
		}
		JSONObject r = new JSONObject(true);
		r.put("canSignIn", today ? "0" : "1");
		r.put("signInRule", st.rules.getString("signInRule"));
		r.put("totalPoint", u.getString("totalPoint"));
		r.put("signInDays", String.valueOf(streak));
		r.put("todayPoint", String.valueOf(points(today ? streak : streak + 1)));
		r.put("tomorrowPoint", String.valueOf(points(today ? streak + 1 : streak + 2)));
		r.put("signInHistory", signs);
		return r;
	}

	Object signIn(Store.Call c) {
		JSONObject u = c.user;
		JSONObject s = signInState(u);
		if ("0".equals(s.getString("canSignIn"))) {
			throw new Fail("0007", "今天已经签到过了");
		}
		u.getJSONArray("signIns").add(obj("signInDate", st.now()));
		u.put("totalPoint", String.valueOf(u.getIntValue("totalPoint") + s.getIntValue("todayPoint")));
		JSONObject r = signInState(u);
		r.remove("canSignIn");
		return r;
	}

	Object auth(Store.Call c) {
		JSONObject u = c.user;
		if ("3".equals(u.getString("authenticateStatus"))) {
			throw new Fail("0007", "认证资料正在审核中，请耐心等待");
		}
		String areaId = c.need("companyAreaId");
		if (st.areaPath(areaId).isEmpty()) {
			throw new Fail("0001", "请选择正确的地区");
		}
		String company = c.need("company");
		String name = c.need("name");
		String license = c.s("licensePhotoData").isEmpty() ? u.getString("licensePhotoUrl")
				: st.saveImage(c.s("licensePhotoData"));
		String card = c.s("cardPhotoData").isEmpty() ? u.getString("cardPhotoUrl") : st.saveImage(c.s("cardPhotoData"));
		if (license.isEmpty() || card.isEmpty()) {
			throw new Fail("0001", "请上传认证照片");
		}
		u.put("companyAreaId", areaId);
		u.put("company", company);
		u.put("name", name);
		u.put("realName", name);
		u.put("photoType", c.s("photoType"));
		u.put("licensePhotoUrl", license);
		u.put("cardPhotoUrl", card);
		u.put("authenticateStatus", "3");
		return null;
	}

	/** The reviewer's verdict on a verification (a control call): status, rewards, notice type 3. */
	void authResult(JSONObject u, boolean pass, String reason) {
		if (!"3".equals(u.getString("authenticateStatus"))) {
			throw new Fail("0007", "该账户没有待审核的认证");
		}
		u.put("authenticateStatus", pass ? "2" : "4");
		if (pass && !u.getBooleanValue("authRewarded")) {
			u.put("authRewarded", true);
			String reward = st.rules.getString("authenticateReward");
			st.book(u, dec(reward), obj("type", "1", "rewardDescription", "认证奖励", "reward", reward, "rewardDate", st.now()));
			JSONObject inviter = st.users.get(u.getString("invitedBy"));
			if (inviter != null) {
				String r = st.rules.getString("inviteReward");
				st.book(inviter, dec(r), obj("type", "1", "rewardDescription", "邀请奖励", "reward", r, "rewardDate", st.now()));
				for (Object o : inviter.getJSONArray("invitees")) {
					if (((JSONObject) o).getString("accountId").equals(u.getString("accountId"))) {
						((JSONObject) o).put("reward", r);
					}
				}
			}
		}
		st.notify(u, "3", "认证通知", pass ? "恭喜您，认证已通过" : "很抱歉，认证未通过：" + reason,
				obj("isPass", pass ? "1" : "0"));
	}

	Object head(Store.Call c) {
		c.user.put("headUrl", st.saveImage(c.need("headPhotoData")));
		return null;
	}

	Object invited(Store.Call c) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : c.user.getJSONArray("invitees")) {
			JSONObject i = (JSONObject) o;
			JSONObject x = st.users.get(i.getString("accountId"));
			String m = x.getString("mobile");
			list.add(0, obj("mobile", m.substring(0, 3) + "****" + m.substring(7),
					"authenticateStatus", x.getString("authenticateStatus"), "reward", i.getString("reward")));
		}
		return Store.page(list, c);
	}

	JSONObject address(JSONObject u, String id) {
		for (Object o : u.getJSONArray("addresses")) {
			if (((JSONObject) o).getString("addressId").equals(id)) {
				return (JSONObject) o;
			}
		}
		throw new Fail("0008", "地址不存在");
	}

	Object addressList(Store.Call c) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : c.user.getJSONArray("addresses")) {
			JSONObject a = (JSONObject) o;
			if (c.s("addressType").isEmpty() || c.s("addressType").equals(a.getString("addressType"))) {
				list.add(a);
			}
		}
		return Store.page(list, c);
	}

	Object addressAdd(Store.Call c) {
		String type = c.need("addressType");
		JSONObject a = st.address(c.need("areaId"), c.need("detailAddress"), c.s("latitude"), c.s("longitude"));
		a.put("addressId", st.nextId("A"));
		a.put("addressType", type);
		c.user.getJSONArray("addresses").add(0, a);
		return obj("addressId", a.getString("addressId"));
	}

	Object addressChange(Store.Call c) {
		JSONObject old = address(c.user, c.need("addressId"));
		JSONObject a = st.address(c.need("areaId"), c.need("detailAddress"), c.s("latitude"), c.s("longitude"));
		old.putAll(a);
		return null;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	Object feedback(Store.Call c) {
		String text = c.need("feedbackContent");
		if (text.length() < 5) {
			throw new Fail("0001", "反馈内容至少5个字");
		}
		c.user.getJSONArray("feedback").add(obj("feedbackContent", text, "date", st.now()));
		return null;
	}

	JSONObject message(JSONObject u, String id) {
		for (Object o : u.getJSONArray("messages")) {
			if (((JSONObject) o).getString("messageId").equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The account's stored messages of the asked types; status "2" asks the unread ones. */
	Object messageList(Store.Call c) {
		List<String> types = c.list("messageTypeList");
		String status = c.s("status");
		JSONArray list = new JSONArray();
		for (Object o : c.user.getJSONArray("messages")) {
			JSONObject m = (JSONObject) o;
			if ((types.isEmpty() || types.contains(m.getString("messageType")))
					&& (status.isEmpty() || status.equals(m.getString("status")))) {
				JSONObject out = (JSONObject) JSON.parse(m.toJSONString());
				out.remove("status");
				list.add(out);
			}
		}
		return Store.listOf(list);
	}

	/**
	 * A red packet for the account (a control call): kept unopened, announced as message type 5
	 * without its amount (the app then offers to grab it and claims it through redpacket/get; a
	 * message with the amount is one the app treats as opened already).
	 */
	JSONObject redPacketSend(JSONObject u, String amount, String title) {
		if (dec(amount).signum() <= 0) {
			throw new Fail("0001", "红包金额不正确");
		}
		JSONObject p = obj("redPacketId", st.nextId("R"), "redPacketAmount", money(dec(amount)), "redPacketTitle", title,
				"opened", "0");
		u.getJSONArray("redPackets").add(p);
		JSONObject m = st.notify(u, "5", title, "您收到一个红包",
				obj("redPacketId", p.getString("redPacketId"), "redPacketTitle", title));
		p.put("messageId", m.getString("messageId"));
		return m;
	}

	Object redPacket(Store.Call c) {
		String id = c.need("redPacketId");
		for (Object o : c.user.getJSONArray("redPackets")) {
			JSONObject p = (JSONObject) o;
			if (p.getString("redPacketId").equals(id)) {
				if ("1".equals(p.getString("opened"))) {
					throw new Fail("0007", "红包已领取");
				}
				p.put("opened", "1");
				st.book(c.user, dec(p.getString("redPacketAmount")), obj("type", "1", "rewardDescription",
						p.getString("redPacketTitle"), "reward", p.getString("redPacketAmount"), "rewardDate", st.now()));
				JSONObject m = message(c.user, p.getString("messageId"));
				if (m != null) {
					m.put("status", "1");
				}
				return obj("redPacketId", id, "redPacketAmount", p.getString("redPacketAmount"));
			}
		}
		throw new Fail("0008", "红包不存在");
	}
}
