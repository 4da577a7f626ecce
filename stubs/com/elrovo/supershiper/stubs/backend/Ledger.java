/*
 * Stand-in for the app's backend, written for this project (the real backend can't be had).
 * Ledger: the account's money. Balance and its rows, the transaction password, coupons, paying
 * orders (balance, credit, WeChat, Alipay), recharge, transfers to drivers, the credit loan and its
 * repayment, bank cards and withdrawals. WeChat and Alipay payments stay unpaid until /control/pay
 * (the payment provider's notice, which only a test or the start sends) marks them paid.
 */
package com.elrovo.supershiper.stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elrovo.supershiper.stubs.backend.Store.Fail;
import static com.elrovo.supershiper.stubs.backend.Store.dec;
import static com.elrovo.supershiper.stubs.backend.Store.money;
import static com.elrovo.supershiper.stubs.backend.Store.obj;

/**
 * Registers the money calls into the Store's `apis` map when it is constructed, so it must be
 * built after Store and Orders. Amounts are kept as strings, read with `dec` and written with
 * `money`; `st.book` adds a signed change to the balance along with a ledger row. A WeChat or
 * Alipay call only opens a "wait" transaction in `st.txns`, and `complete` later applies its
 * effect by kind: order, recharge, repay, or otherwise a transfer. Credit-loan interest is
 * computed whenever a loan row is read, from `nowMs`, so moving the clock with `/control/clock`
 * changes what is owed.
 */
final class Ledger {

	/** Ledger row types that move the balance (account detail); the bill lists every row. */
	static final List<String> BALANCE_TYPES = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "13", "18");

	final Store st;
	final Orders orders;

	Ledger(Store st, Orders orders) {
		this.st = st;
		this.orders = orders;
		st.apis.put("coupon/default", this::couponDefault);
		st.apis.put("coupon/list", c -> Store.listOf(usableCoupons(c.user, c.s("payAmount").isEmpty() ? null
				: dec(c.s("payAmount")))));
		st.apis.put("payment/order/apply", this::payOrder);
		st.apis.put("payment/wechat/apply", c -> payOrderOutside(c, "wechat"));
		st.apis.put("payment/alipay/apply", c -> payOrderOutside(c, "alipay"));
		for (String p : new String[]{"payment/wechat/rollback", "payment/alipay/rollback", "payment/recharge/cancel",
				"payment/trans/cancel", "payment/repay/cancel"}) {
			st.apis.put(p, this::cancel);
		}
		st.apis.put("payment/wechat/result", this::result);
		st.apis.put("payment/alipay/result", this::result);
		st.apis.put("payment/vcode/apply", c -> obj("isCorrect",
				st.codeRight(c.user.getString("mobile"), "5", c.s("verifyCode")) ? "1" : "0"));
		st.apis.put("payment/transactionPassword/apply", c -> obj("isCorrect",
				!c.user.getString("transactionPassword").isEmpty()
						&& c.user.getString("transactionPassword").equalsIgnoreCase(c.s("transactionPassword")) ? "1" : "0"));
		st.apis.put("payment/transactionPassword/change", this::changeTxPassword);
		st.apis.put("payment/wechat/recharge", c -> outside(c.user, "recharge", "wechat", amount(c.s("rechargeAmount")), null));
		st.apis.put("payment/alipay/recharge", c -> outside(c.user, "recharge", "alipay", amount(c.s("rechargeAmount")), null));
		st.apis.put("reward/list/v4", this::accountDetail);
		st.apis.put("payment/base/list/v2", c -> Store.page(rows(c.user, null), c));
		st.apis.put("payment/base/trans", this::transfer);
		st.apis.put("payment/wechat/trans", c -> outside(c.user, "transfer", "wechat", amount(c.s("payAmount")),
				obj("driverId", orders.driver(c.need("driverId")).getString("driverId"), "message", c.s("message"))));
		st.apis.put("payment/alipay/trans", c -> outside(c.user, "transfer", "alipay", amount(c.s("payAmount")),
				obj("driverId", orders.driver(c.need("driverId")).getString("driverId"), "message", c.s("message"))));
		st.apis.put("payment/trans/list", this::transferList);
		st.apis.put("service/transGo/on", c -> {
			if (!"2".equals(c.user.getString("authenticateStatus"))) {
				throw new Fail("0007", "认证通过后才能开通超级贷");
			}
			c.user.put("isAgreeLoan", "1");
			return null;
		});
		st.apis.put("payment/rePayment/on/list", c -> Store.listOf(loanRows(c.user, false)));
		st.apis.put("payment/rePayment/finish/list", c -> Store.page(loanRows(c.user, true), c));
		st.apis.put("payment/rePayment/withAccount", this::repayWithBalance);
		st.apis.put("payment/wechat/repay", c -> repayOutside(c, "wechat"));
		st.apis.put("payment/alipay/repay", c -> repayOutside(c, "alipay"));
		st.apis.put("bank/list", this::cards);
		st.apis.put("base/bank/list", c -> Store.listOf(st.data.getJSONArray("banks")));
		st.apis.put("bank/card/info", this::addCard);
		st.apis.put("bank/card/remove", c -> {
			c.user.getJSONArray("cards").remove(card(c.user, c.need("bankCardId")));
			return null;
		});
		st.apis.put("reward/out/charge", c -> obj("withDrawFee", money(fee(withdrawAmount(c)))));
		st.apis.put("reward/out/auth", this::withdraw);
	}

	static BigDecimal amount(String s) {
		BigDecimal v = dec(s);
		if (v.signum() <= 0) {
			throw new Fail("0001", "请输入正确的金额");
		}
		return v;
	}

	void checkTxPassword(JSONObject u, String pw) {
		if (u.getString("transactionPassword").isEmpty()) {
			throw new Fail("0011", "请先设置交易密码");
		}
		if (!u.getString("transactionPassword").equalsIgnoreCase(pw)) {
			throw new Fail("0012", "交易密码错误");
		}
	}

	Object changeTxPassword(Store.Call c) {
		String pw = c.need("newTransactionPassword");
		if (!c.s("verifyCode").isEmpty()) {
			st.useCode(c.user.getString("mobile"), "5", c.s("verifyCode"));
		} else {
			checkTxPassword(c.user, c.s("oldTransactionPassword"));
		}
		c.user.put("transactionPassword", pw);
		return null;
	}

	// ---- coupons ----

	void giveCoupon(JSONObject u, String type, String amount, String hasMinPay, String minPay, int days, JSONArray desc) {
		long start = st.nowMs();
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		u.getJSONArray("coupons").add(obj("couponId", st.nextId("C"), "couponType", type, "couponAmount", amount,
				"hasMinPay", hasMinPay, "minPay", minPay, "description", desc == null ? new JSONArray() : desc,
				"startTime", f.format(new java.util.Date(start)),
				"endTime", f.format(new java.util.Date(start + days * 86400000L)), "used", "0"));
	}

	/** Unused coupons still valid, and usable for the amount when one is given. */
	List<JSONObject> usableCoupons(JSONObject u, BigDecimal pay) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : u.getJSONArray("coupons")) {
			JSONObject k = (JSONObject) o;
			if ("0".equals(k.getString("used")) && k.getString("endTime").compareTo(st.now()) >= 0
					&& (pay == null || !"1".equals(k.getString("hasMinPay")) || pay.compareTo(dec(k.getString("minPay"))) >= 0)) {
				JSONObject j = k.clone();
				j.remove("used");
				out.add(j);
			}
		}
		return out;
	}

	Object couponDefault(Store.Call c) {
		JSONObject best = null;
		for (JSONObject k : usableCoupons(c.user, amount(c.s("payAmount")))) {
			if (best == null || dec(k.getString("couponAmount")).compareTo(dec(best.getString("couponAmount"))) > 0) {
				best = k;
			}
		}
		return best == null ? Store.NULL_RESULT : obj("couponId", best.getString("couponId"), "couponAmount",
				best.getString("couponAmount"), "couponType", best.getString("couponType"));
	}

	JSONObject coupon(JSONObject u, String id, BigDecimal pay) {
		if (id.isEmpty() || "0".equals(id)) {
			return null;
		}
		for (JSONObject k : usableCoupons(u, pay)) {
			if (k.getString("couponId").equals(id)) {
				return k;
			}
		}
		throw new Fail("0013", "优惠券不可用");
	}

	void useCoupon(JSONObject u, String id) {
		for (Object o : u.getJSONArray("coupons")) {
			if (((JSONObject) o).getString("couponId").equals(id)) {
				((JSONObject) o).put("used", "1");
			}
		}
	}

	// ---- paying orders ----

	JSONObject payable(JSONObject u, String orderId) {
		JSONObject o = orders.order(u, orderId);
		String s = o.getString("orderStatusId");
		if (!"2".equals(s) && !"3".equals(s) && !"4".equals(s)) {
			throw new Fail("0007", "订单尚未成交，不能付款");
		}
		if ("1".equals(o.getString("isPayed"))) {
			throw new Fail("0007", "该订单已付款");
		}
		return o;
	}

	static BigDecimal afterCoupon(BigDecimal pay, JSONObject coupon) {
		return coupon == null ? pay : pay.subtract(dec(coupon.getString("couponAmount"))).max(BigDecimal.ZERO);
	}

	/** Marks the order paid and books the row; channel 1 balance, 2 WeChat, 3 Alipay, 4 credit. */
	void paid(JSONObject u, JSONObject o, String txId, BigDecimal pay, JSONObject coupon, String channel) {
		BigDecimal real = afterCoupon(pay, coupon);
		String time = st.now();
		if (coupon != null) {
			useCoupon(u, coupon.getString("couponId"));
		}
		o.put("isPayed", "1");
		o.put("payInfo", obj("transactionId", txId, "payTime", time, "payAmount", money(pay),
				"couponAmount", coupon == null ? "0.00" : coupon.getString("couponAmount"),
				"isUseCoupon", coupon == null ? "0" : "1", "couponType", coupon == null ? "" : coupon.getString("couponType"),
				"payChannel", channel));
		JSONObject info = o.getJSONObject("orderInfo");
		JSONObject d = st.drivers.get(o.getString("driverId"));
		String type = "1".equals(channel) ? "6" : "2".equals(channel) ? "11" : "3".equals(channel) ? "15" : "17";
		st.book(u, "1".equals(channel) ? real.negate() : BigDecimal.ZERO, obj("type", type, "transactionId", txId,
				"orderId", o.getString("orderId"), "senderAreaList", info.getJSONObject("sender").getJSONArray("areaList"),
				"receiverAreaList", info.getJSONObject("receiver").getJSONArray("areaList"), "payAmount", money(pay),
				"realPayAmount", money(real), "isUseCoupon", coupon == null ? "0" : "1",
				"couponAmount", coupon == null ? "0.00" : coupon.getString("couponAmount"), "payTime", time,
				"driverInfo", orders.driverJson(d, u, null), "driverName", d.getString("driverName")));
		o.getJSONArray("tracks").add(obj("description", "货主已支付运费" + money(real) + "元", "date", time));
	}

	Object payOrder(Store.Call c) {
		JSONObject o = payable(c.user, c.need("orderId"));
		checkTxPassword(c.user, c.s("transactionPassword"));
		BigDecimal pay = amount(c.s("payAmount"));
		JSONObject coupon = coupon(c.user, c.s("couponId"), pay);
		BigDecimal real = afterCoupon(pay, coupon);
		String channel = c.s("payChannel").isEmpty() ? "1" : c.s("payChannel");
		if ("1".equals(channel)) {
			if (st.balance(c.user).compareTo(real) < 0) {
				throw new Fail("0006", "账户余额不足");
			}
		} else if ("4".equals(channel)) {
			if (!"1".equals(c.user.getString("isAgreeLoan")) || !"2".equals(c.user.getString("authenticateStatus"))) {
				throw new Fail("0007", "尚未开通超级贷");
			}
			if (dec(st.rules.getString("creditLimit")).subtract(loanPrincipal(c.user)).compareTo(real) < 0) {
				throw new Fail("0006", "超级贷可用额度不足");
			}
		} else {
			throw new Fail("0001", "支付方式不正确");
		}
		String tx = st.nextId("T");
		paid(c.user, o, tx, pay, coupon, channel);
		if ("4".equals(channel)) {
			c.user.getJSONArray("loans").add(obj("orderId", o.getString("orderId"), "amount", money(real),
					"payMs", st.nowMs(), "repaid", "0"));
		}
		return obj("transactionId", tx, "payTime", o.getJSONObject("payInfo").getString("payTime"));
	}

	Object payOrderOutside(Store.Call c, String channel) {
		JSONObject o = payable(c.user, c.need("orderId"));
		BigDecimal pay = amount(c.s("payAmount"));
		JSONObject coupon = coupon(c.user, c.s("couponId"), pay);
		return outside(c.user, "order", channel, afterCoupon(pay, coupon), obj("orderId", o.getString("orderId"),
				"payAmount", money(pay), "couponId", coupon == null ? "" : coupon.getString("couponId")));
	}

	// ---- WeChat and Alipay: a payment waits for the provider's notice ----

	/** Opens a WeChat or Alipay payment and answers what the app hands to that SDK. */
	JSONObject outside(JSONObject u, String kind, String channel, BigDecimal amount, JSONObject ctx) {
		if (amount.signum() <= 0) {
			throw new Fail("0001", "请输入正确的金额");
		}
		JSONObject t = obj("transactionId", st.nextId("T"), "accountId", u.getString("accountId"), "kind", kind,
				"channel", channel, "amount", money(amount), "state", "wait", "payTime", "");
		if (ctx != null) {
			t.putAll(ctx);
		}
		st.txns.put(t.getString("transactionId"), t);
		String id = t.getString("transactionId");
		if ("wechat".equals(channel)) {
			String nonce = st.token().substring(0, 16);
			String time = String.valueOf(st.nowMs() / 1000);
			JSONObject r = obj("openId", "wx0000000000000000", "partnerId", "1000000000", "prepayId", "wx" + id,
					"package", "Sign=WXPay", "package2", "Sign=WXPay", "nonceStr", nonce, "timeStamp", time);
			r.put("sign", md5("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1000000000"
					+ "&prepayid=wx" + id + "&timestamp=" + time).toUpperCase());
			r.put("transactionId", id);
			r.put("payTime", t.getString("payTime"));
			return r;
		}
		String info = "partner=\"2088000000000000\"&out_trade_no=\"" + id + "\"&subject=\"" + kind + "\"&total_fee=\""
				+ money(amount) + "\"&notify_url=\"http://api.freight.example:86/v011/payment/alipay/notify\"";
		return obj("orderString", URLEncoder.encode(info, StandardCharsets.UTF_8), "transactionId", id,
				"payTime", t.getString("payTime"));
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	JSONObject txn(JSONObject u, String id) {
		JSONObject t = st.txns.get(id);
		if (t == null || !t.getString("accountId").equals(u.getString("accountId"))) {
			throw new Fail("0008", "交易不存在");
		}
		return t;
	}

	Object cancel(Store.Call c) {
		JSONObject t = txn(c.user, c.need("transactionId"));
		if ("paid".equals(t.getString("state"))) {
			throw new Fail("0007", "交易已完成，无法取消");
		}
		t.put("state", "cancelled");
		return null;
	}

	Object result(Store.Call c) {
		JSONObject t = txn(c.user, c.need("transactionId"));
		if (!"paid".equals(t.getString("state"))) {
			throw new Fail("0010", "cancelled".equals(t.getString("state")) ? "交易已取消" : "支付未完成");
		}
		JSONObject r = obj("transactionId", t.getString("transactionId"), "payTime", t.getString("payTime"));
		if ("repay".equals(t.getString("kind"))) {
			r.putAll(repayFigures(c.user, dec(t.getString("amount")), t.getString("payTime")));
		}
		return r;
	}

	/** The provider's notice that a payment went through (a control call): its effect on the account. */
	JSONObject complete(JSONObject t) {
		if (!"wait".equals(t.getString("state"))) {
			throw new Fail("0007", "交易不在待支付状态");
		}
		JSONObject u = st.users.get(t.getString("accountId"));
		String kind = t.getString("kind");
		boolean wx = "wechat".equals(t.getString("channel"));
		BigDecimal amount = dec(t.getString("amount"));
		String time = st.now();
		t.put("state", "paid");
		t.put("payTime", time);
		if ("order".equals(kind)) {
			JSONObject o = st.orders.get(t.getString("orderId"));
			if ("1".equals(o.getString("isPayed"))) {
				t.put("state", "wait");
				throw new Fail("0007", "该订单已付款");
			}
			BigDecimal pay = dec(t.getString("payAmount"));
			JSONObject coupon = null;
			for (Object k : u.getJSONArray("coupons")) {
				if (((JSONObject) k).getString("couponId").equals(t.getString("couponId"))) {
					coupon = (JSONObject) k;
				}
			}
			paid(u, o, t.getString("transactionId"), pay, coupon, wx ? "2" : "3");
			o.getJSONObject("payInfo").put("payTime", time);
		} else if ("recharge".equals(kind)) {
			st.book(u, amount, obj("type", wx ? "9" : "13", "transactionId", t.getString("transactionId"),
					"rechargeAmount", money(amount), "rechargeTime", time));
			st.notify(u, "4", "账户通知", "充值成功，" + money(amount) + "元已存入您的账户", null);
		} else if ("repay".equals(kind)) {
			repaid(u, t.getJSONArray("orderIds").toJavaList(String.class), wx ? "2" : "3");
			st.book(u, BigDecimal.ZERO, obj("type", wx ? "10" : "14", "transactionId", t.getString("transactionId"),
					"repayAmount", money(amount), "repayTime", time));
		} else {
			JSONObject d = st.drivers.get(t.getString("driverId"));
			u.getJSONArray("transfers").add(0, obj("transactionId", t.getString("transactionId"), "driverId",
					d.getString("driverId"), "payAmount", money(amount), "payChannel", wx ? "2" : "3", "payTime", time,
					"message", t.getString("message")));
			st.book(u, BigDecimal.ZERO, obj("type", wx ? "12" : "16", "transactionId", t.getString("transactionId"),
					"payAmount", money(amount), "payTime", time, "driverInfo", orders.driverJson(d, u, null),
					"driverName", d.getString("driverName")));
		}
		return t;
	}

	// ---- account lists ----

	List<JSONObject> rows(JSONObject u, List<String> types) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : u.getJSONArray("ledger")) {
			JSONObject e = (JSONObject) o;
			if (types == null || types.contains(e.getString("type"))) {
				JSONObject j = e.clone();
				j.remove("sortTime");
				out.add(j);
			}
		}
		return out;
	}

	Object accountDetail(Store.Call c) {
		String type = c.s("type");
		return Store.page(rows(c.user, type.isEmpty() ? BALANCE_TYPES : Arrays.asList(type)), c);
	}

	// ---- transfers to drivers ----

	Object transfer(Store.Call c) {
		checkTxPassword(c.user, c.s("transactionPassword"));
		JSONObject d = orders.driver(c.need("driverId"));
		BigDecimal amount = amount(c.s("payAmount"));
		String tx = st.nextId("T");
		String time = st.now();
		st.book(c.user, amount.negate(), obj("type", "8", "transactionId", tx, "payAmount", money(amount),
				"payTime", time, "driverInfo", orders.driverJson(d, c.user, null), "driverName", d.getString("driverName")));
		c.user.getJSONArray("transfers").add(0, obj("transactionId", tx, "driverId", d.getString("driverId"),
				"payAmount", money(amount), "payChannel", "1", "payTime", time, "message", c.s("message")));
		return obj("transactionId", tx, "payTime", time);
	}

	Object transferList(Store.Call c) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : c.user.getJSONArray("transfers")) {
			JSONObject t = (JSONObject) o;
			list.add(obj("transactionId", t.getString("transactionId"), "driverInfo",
					orders.driverJson(st.drivers.get(t.getString("driverId")), c.user, null), "payAmount",
					t.getString("payAmount"), "payChannel", t.getString("payChannel"), "payTime", t.getString("payTime")));
		}
		return Store.page(list, c);
	}

	// ---- the credit loan ----

	/** Interest runs after the free days (deadLine) at dayRate percent a day. */
	JSONObject loanRow(JSONObject u, JSONObject loan) {
		JSONObject o = st.orders.get(loan.getString("orderId"));
		JSONObject info = o.getJSONObject("orderInfo");
		BigDecimal amount = dec(loan.getString("amount"));
		long end = "1".equals(loan.getString("repaid")) ? loan.getLongValue("repayMs") : st.nowMs();
		long days = (end - loan.getLongValue("payMs")) / 86400000L - Long.parseLong(st.rules.getString("deadLine"));
		days = Math.max(0, days);
		BigDecimal interest = amount.multiply(dec(st.rules.getString("dayRate"))).multiply(BigDecimal.valueOf(days))
				.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
		JSONObject r = obj("orderId", loan.getString("orderId"), "sender", info.getJSONObject("sender"),
				"receiver", info.getJSONObject("receiver"), "oweAmount", money(amount),
				"hasInterest", days > 0 ? "1" : "0", "interestDays", String.valueOf(days), "interest", money(interest));
		if ("1".equals(loan.getString("repaid"))) {
			r.put("payChannel", loan.getString("repayChannel"));
			r.put("payTime", loan.getString("repayTime"));
		}
		return r;
	}

	List<JSONObject> loanRows(JSONObject u, boolean repaid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : u.getJSONArray("loans")) {
			JSONObject l = (JSONObject) o;
			if (repaid == "1".equals(l.getString("repaid"))) {
				out.add(0, loanRow(u, l));
			}
		}
		return out;
	}

	BigDecimal loanPrincipal(JSONObject u) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Object o : u.getJSONArray("loans")) {
			if ("0".equals(((JSONObject) o).getString("repaid"))) {
				sum = sum.add(dec(((JSONObject) o).getString("amount")));
			}
		}
		return sum;
	}

	BigDecimal loanOwed(JSONObject u) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject r : loanRows(u, false)) {
			sum = sum.add(dec(r.getString("oweAmount"))).add(dec(r.getString("interest")));
		}
		return sum;
	}

	/** The open loans of the listed orders and what they owe now. */
	BigDecimal owed(JSONObject u, List<String> ids) {
		if (ids.isEmpty()) {
			throw new Fail("0001", "请选择要还款的订单");
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (String id : ids) {
			JSONObject loan = null;
			for (Object o : u.getJSONArray("loans")) {
				if (((JSONObject) o).getString("orderId").equals(id) && "0".equals(((JSONObject) o).getString("repaid"))) {
					loan = (JSONObject) o;
				}
			}
			if (loan == null) {
				throw new Fail("0008", "订单" + id + "没有待还款项");
			}
			JSONObject row = loanRow(u, loan);
			sum = sum.add(dec(row.getString("oweAmount"))).add(dec(row.getString("interest")));
		}
		return sum;
	}

	void repaid(JSONObject u, List<String> ids, String channel) {
		for (Object o : u.getJSONArray("loans")) {
			JSONObject l = (JSONObject) o;
			if (ids.contains(l.getString("orderId")) && "0".equals(l.getString("repaid"))) {
				l.put("repaid", "1");
				l.put("repayMs", st.nowMs());
				l.put("repayTime", st.now());
				l.put("repayChannel", channel);
			}
		}
	}

	JSONObject repayFigures(JSONObject u, BigDecimal amount, String time) {
		BigDecimal used = loanPrincipal(u);
		return obj("repayAmount", money(amount), "repayTime", time,
				"canUseAmount", money(dec(st.rules.getString("creditLimit")).subtract(used)),
				"hasUseAmount", money(used), "waitRepayAmount", money(loanOwed(u)));
	}

	Object repayWithBalance(Store.Call c) {
		checkTxPassword(c.user, c.s("transactionPassword"));
		List<String> ids = c.list("orderIdList");
		BigDecimal sum = owed(c.user, ids);
		String tx = st.nextId("T");
		String time = st.now();
		st.book(c.user, sum.negate(), obj("type", "7", "transactionId", tx, "repayAmount", money(sum), "repayTime", time));
		repaid(c.user, ids, "1");
		JSONObject r = obj("transactionId", tx, "payTime", time);
		r.putAll(repayFigures(c.user, sum, time));
		return r;
	}

	Object repayOutside(Store.Call c, String channel) {
		List<String> ids = c.list("orderIdList");
		return outside(c.user, "repay", channel, owed(c.user, ids), obj("orderIds", new JSONArray(new ArrayList<>(ids))));
	}

	// ---- bank cards and withdrawal ----

	JSONObject card(JSONObject u, String id) {
		for (Object o : u.getJSONArray("cards")) {
			if (((JSONObject) o).getString("bankCardId").equals(id)) {
				return (JSONObject) o;
			}
		}
		throw new Fail("0008", "银行卡不存在");
	}

	Object cards(Store.Call c) {
		JSONArray list = new JSONArray();
		for (Object o : c.user.getJSONArray("cards")) {
			JSONObject j = ((JSONObject) o).clone();
			j.remove("bankCardNumber");
			list.add(j);
		}
		return Store.listOf(list);
	}

	Object addCard(Store.Call c) {
		String name = c.need("name");
		String real = c.user.getString("realName");
		if (!real.isEmpty() && !real.equals(name)) {
			throw new Fail("0014", "持卡人姓名须与认证姓名一致");
		}
		String bank = c.need("bank");
		String logo = null;
		for (Object o : st.data.getJSONArray("banks")) {
			if (((JSONObject) o).getString("bank").equals(bank)) {
				logo = ((JSONObject) o).getString("bankCardUrl");
			}
		}
		if (logo == null) {
			throw new Fail("0001", "暂不支持该银行");
		}
		String number = c.need("bankCardNumber").replace(" ", "");
		if (!number.matches("\\d{12,19}")) {
			throw new Fail("0001", "银行卡号不正确");
		}
		for (Object o : c.user.getJSONArray("cards")) {
			if (((JSONObject) o).getString("bankCardNumber").equals(number)) {
				throw new Fail("0007", "该银行卡已添加");
			}
		}
		List<JSONObject> area = st.areaPath(c.need("bankAreaId"));
		if (area.isEmpty()) {
			throw new Fail("0001", "请选择开户地区");
		}
		JSONArray names = new JSONArray();
		for (JSONObject a : area) {
			names.add(a.getString("region"));
		}
		c.user.getJSONArray("cards").add(obj("bankCardId", st.nextId("B"), "name", name, "bank", bank,
				"bankCardUrl", logo, "branch", c.s("branch"), "bankAreaList", names,
				"tailNumber", number.substring(number.length() - 4), "bankCardNumber", number));
		return null;
	}

	static BigDecimal withdrawAmount(Store.Call c) {
		return amount(c.s("withdrawAmount").isEmpty() ? c.s("withDrawAmount") : c.s("withdrawAmount"));
	}

	BigDecimal fee(BigDecimal amount) {
		return amount.multiply(dec(st.rules.getString("withdrawFeeRate"))).setScale(2, RoundingMode.HALF_UP)
				.max(dec(st.rules.getString("withdrawMinFee")));
	}

	Object withdraw(Store.Call c) {
		JSONObject card = card(c.user, c.need("bankCardId"));
		BigDecimal amount = withdrawAmount(c);
		BigDecimal fee = fee(amount);
		if (amount.compareTo(fee) <= 0) {
			throw new Fail("0001", "提现金额须大于手续费");
		}
		if (st.balance(c.user).compareTo(amount) < 0) {
			throw new Fail("0006", "账户余额不足");
		}
		st.useCode(c.user.getString("mobile"), "6", c.need("verifyCode"));
		st.book(c.user, amount.negate(), obj("type", "2", "bank", card.getString("bank"), "branch",
				card.getString("branch"), "tailNumber", card.getString("tailNumber"), "bankAreaList",
				card.getJSONArray("bankAreaList"), "withDrawAmount", money(amount), "fee", money(fee), "status", "待处理",
				"applyDate", st.now()));
		return null;
	}

	/** The bank's answer to a withdrawal (a control call): done, or failed and the money back. */
	JSONObject settleWithdrawal(JSONObject u, String txId, boolean ok, String reason) {
		for (Object o : u.getJSONArray("ledger")) {
			JSONObject e = (JSONObject) o;
			if (e.getString("transactionId").equals(txId) && "2".equals(e.getString("type"))) {
				if (!"待处理".equals(e.getString("status"))) {
					throw new Fail("0007", "该提现已处理");
				}
				if (ok) {
					e.put("status", "转账成功");
					e.put("receiveDate", st.now());
				} else {
					u.put("accountAmount", money(st.balance(u).add(dec(e.getString("withDrawAmount")))));
					e.put("status", "转账失败");
					e.put("failReason", reason);
				}
				st.notify(u, "4", "提现通知", ok ? "您的提现" + e.getString("withDrawAmount") + "元已转账成功"
						: "您的提现转账失败：" + reason + "，款项已退回账户", null);
				return e;
			}
		}
		throw new Fail("0008", "提现记录不存在");
	}
}
