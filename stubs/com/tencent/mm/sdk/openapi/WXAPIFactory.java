// A stand-in for the WeChat SDK's WXAPIFactory, written for this project. There is no WeChat here:
// the app is not installed (unless a test says so), requests are only recorded, and a payment stays
// unpaid until a test's own call answers it (payResult).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
	static final String EXTRA_TYPE = "wxapi_stand_in_resp_type";
	static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";
	static final String EXTRA_PREPAY_ID = "wxapi_stand_in_prepay_id";

	private static boolean appInstalled;
	private static String registeredAppId;
	private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandIn();
	}

	/** For tests: whether WeChat counts as installed (false unless a test sets it). */
	public static void setWXAppInstalled(boolean installed) {
		appInstalled = installed;
	}

	/** For tests: every request the app sent, oldest first. */
	public static List<BaseReq> getSentRequests() {
		return SENT;
	}

	/** For tests: the app id the app last registered with WeChat (null if none). */
	public static String getRegisteredAppId() {
		return registeredAppId;
	}

	/** For tests: forgets the sent requests, the registration and WeChat's installation. */
	public static void reset() {
		SENT.clear();
		appInstalled = false;
		registeredAppId = null;
	}

	/**
	 * For tests: WeChat's answer to the last PayReq the app sent (errCode 0 paid, -1 failed, -2
	 * cancelled), delivered as WeChat does, by starting the app's wxapi.WXPayEntryActivity. Returns the
	 * intent it started, which a test may also hand to its own activity controller.
	 */
	public static Intent payResult(Context context, int errCode) {
		PayReq pay = null;
		for (BaseReq req : SENT) {
			if (req instanceof PayReq) {
				pay = (PayReq) req;
			}
		}
		if (pay == null) {
			throw new IllegalStateException("no payment request was sent");
		}
		Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
				.putExtra(EXTRA_TYPE, PayResp.TYPE).putExtra(EXTRA_ERR_CODE, errCode)
				.putExtra(EXTRA_PREPAY_ID, pay.prepayId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return intent;
	}

	private static final class StandIn implements IWXAPI {
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return appInstalled;
		}

		public boolean isWXAppInstalled() {
			return appInstalled;
		}

		public boolean isWXAppSupportAPI() {
			return appInstalled;
		}

		public boolean sendReq(BaseReq req) {
			SENT.add(req);
			return appInstalled;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayResp.TYPE) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			handler.onResp(resp);
			return true;
		}
	}
}
