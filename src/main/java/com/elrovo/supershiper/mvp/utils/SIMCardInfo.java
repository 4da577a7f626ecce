/*
 * Gathers phone and SIM details. Instance methods go through a TelephonyManager taken in the
 * constructor: the line number and a carrier name derived from the IMSI prefix. Static helpers
 * return the build model, the Android release string and the brand. getDeviceId returns a new
 * random UUID on each call rather than a hardware identifier, which is why Installation stores the
 * first one it gets.
 */
package com.elrovo.supershiper.mvp.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * SIM卡的信息获取工具类
 *
 */
public class SIMCardInfo {
	
	private TelephonyManager telephonyManager;
	private String IMSI;

	/**
	 * The constructor must run before either instance method, since both call through this
	 * manager.
	 */
	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 获取手机本机电话号码 **/
	public String getNativePhoneNumber() {
		String NativePhoneNumber = null;
		// The platform may return null or an empty string here when the number is not stored on
		// the SIM.
		NativePhoneNumber = telephonyManager.getLine1Number();
		return NativePhoneNumber;
	}

	/** 获取SIM卡运营商名 **/
	public String getProvidersName() {
		// The result stays null when there is no SIM or when the IMSI matches none of the prefixes
		// below.
		String ProvidersName = null;
		// 返回唯一的用户ID;就是这张卡的编号神马的
		IMSI = telephonyManager.getSubscriberId();
		System.out.println(IMSI);
		// 没有SIM卡时IMSI为空
		if (IMSI == null) {
			return ProvidersName;
		}
		// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
		// For example, "46001…" gives China Unicom, while a prefix such as "310…" matches no
		// branch and null is returned.
		return ProvidersName;
	}

	/**
	 * 获取设备ID(随机生成的UUID)
	 */
	public static String getDeviceId(Context context) {
		String strTelephonyManagerDeviceId = null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Each call yields a different value, so two calls never agree. Callers that need a
			// stable id must persist it.
			strTelephonyManagerDeviceId = UUID.randomUUID().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strTelephonyManagerDeviceId;
	}

	/**
	 * 获取手机型号
	 */
	public static String getSystemName() {
		return Build.MODEL;
	}

	/**
	 * 获取手机系统版本号
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机品牌
	 */
	public static String getDeviceType() {
		return Build.BRAND;
	}
}
