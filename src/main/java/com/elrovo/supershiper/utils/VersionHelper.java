/*
 * Lazily created singleton that reads the installed package's versionName through PackageManager.
 * Any lookup failure is printed and turned into an empty string.
 */
package com.elrovo.supershiper.utils;

import android.content.Context;

/**
 * 应用版本信息
 */
public class VersionHelper {

	private static VersionHelper instance;

	public static synchronized VersionHelper getInstance() {
		if (instance == null) {
			instance = new VersionHelper();
		}
		return instance;
	}

	/**
	 * 读不到时返回 ""
	 */
	public String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
