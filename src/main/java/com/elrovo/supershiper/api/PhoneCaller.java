/*
 * Places phone calls by starting Intent.ACTION_CALL activities, through one lazily created
 * instance. It calls either a fixed hotline or a given number.
 */
package com.elrovo.supershiper.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打电话控制器
 * 
 */
public class PhoneCaller {

	private static PhoneCaller instance;

	/**
	 * 获取单例
	 * 
	 * @return instance
	 */
	public static synchronized PhoneCaller getInstance() {
		if (null == instance) {
			instance = new PhoneCaller();
		}
		return instance;
	}

	/**
	 * 打热线
	 */
	public void callHotline(Context context) {
		// ACTION_CALL dials at once, so the app needs the CALL_PHONE permission, or startActivity
		// throws SecurityException.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "400-555-0100")));
	}

	/**
	 * 打电话
	 */
	public void callNumber(Context context, String phoneNumber) {
		// A null phoneNumber yields the URI tel:null.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber)));
	}
}
