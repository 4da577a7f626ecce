package com.elrovo.supershiper.activity.account;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.utils.PrefsUtils;

import org.robolectric.RuntimeEnvironment;



/**
 * Server-side state the wallet jobs start from, made through the backend's own endpoints as the
 * other screens of the app would (verification, transaction password, an order paid on credit).
 */
public final class WalletSetup {

	public static final String PASSWORD = "135790";

	private WalletSetup() {
	}

	/** Verification passed: the server books its 20.00 reward and offers credit. */
	public static void verified(String mobile, String token) {
		String photo = java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3});
		TestBackend.call("shipper/auth", "{\"companyAreaId\":\"440305\",\"company\":\"测试物流\",\"name\":\"张三\","
				+ "\"licensePhotoData\":\"" + photo + "\",\"cardPhotoData\":\"" + photo + "\"}", token);
		TestBackend.authResult(mobile, true);
	}

	public static void transactionPassword(String mobile, String token) {
		TestBackend.call("vcode", "{\"verifyCodeType\":\"5\",\"role\":\"1\"}", token);
		ok(TestBackend.call("payment/transactionPassword/change", "{\"verifyCode\":\"" + TestBackend.smsCode(mobile, "5")
				+ "\",\"newTransactionPassword\":\"" + TestBackend.md5(PASSWORD) + "\"}", token));
	}

	/** An order taken by driver D1001 and paid on credit (opened first); returns its id. */
	public static String creditOrder(String token, String price) {
		String orderId = ok(TestBackend.call("order/creat", "{\"submitOrderType\":\"2\",\"driverId\":\"D1001\","
				+ "\"sender\":{\"areaId\":\"440305\",\"detailAddress\":\"科技园\"},\"receiver\":{\"areaId\":\"440106\","
				+ "\"detailAddress\":\"体育西路\"},\"productName\":\"钢材\",\"orderPrice\":\"" + price + "\"}", token))
				.getString("orderId");
		TestBackend.driverAccept(orderId, "D1001");
		ok(TestBackend.call("service/transGo/on", "{}", token));
		ok(TestBackend.call("payment/order/apply", "{\"orderId\":\"" + orderId + "\",\"payAmount\":\"" + price
				+ "\",\"payChannel\":\"4\",\"transactionPassword\":\"" + TestBackend.md5(PASSWORD) + "\"}", token));
		return orderId;
	}

	/**
	 * The Me screen after home: home keeps the user's JSON (as its handler does), Me reloads it
	 * and keeps the verification status.
	 */
	public static SuperMeActivity_V2 me(String token) {
		JSONObject user = ok(TestBackend.call("shipper/userinfo", "{}", token));
		PrefsUtils.putString2("userjson", user.toJSONString());
		PrefsUtils.putString2("authstatus", "");
		SuperMeActivity_V2 me = AppFlow.start(SuperMeActivity_V2.class,
				new Intent(RuntimeEnvironment.getApplication(), SuperMeActivity_V2.class));
		AppFlow.until(() -> user.getString("authenticateStatus").equals(PrefsUtils.getString("authstatus", "")));
		return me;
	}

	/** Me, then its wallet row, as the user goes; waits for the wallet's own user info. */
	public static RewardActivity wallet(String mobile, String token) {
		SuperMeActivity_V2 me = me(token);
		me.findViewById(R.id.layout_account).performClick();
		RewardActivity w = AppFlow.follow(me, RewardActivity.class);
		AppFlow.until(() -> ((TextView) w.findViewById(R.id.rewardmoney)).getText().toString().equals(balance(mobile)));
		return w;
	}

	public static JSONObject ok(JSONObject envelope) {
		if (!"success".equals(envelope.getString("status"))) {
			throw new IllegalStateException(envelope.getString("failMessage"));
		}
		return envelope.getJSONObject("result");
	}

	public static String balance(String mobile) {
		return TestBackend.control("/control/user", "mobile", mobile).getString("accountAmount");
	}
}
