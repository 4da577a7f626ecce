/*
 * Keeps one SharedPreferences file in static fields that init fills, so init must run before any
 * get or put. A later init switches every caller to the new file. Before init, getString returns
 * null and putString2 and putLong2 do nothing, while getInt, getBoolean, getLong, putInt2 and
 * putBoolean2 throw NullPointerException.
 */
package com.elrovo.supershiper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
	private static Context context;
	private static SharedPreferences preferences;

	/**
	 * Private, so instances come only from init, which drops the object and keeps only the static
	 * state it set.
	 */
	private PrefsUtils(Context context, String name) {
		PrefsUtils.context = context;
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void init(Context context, String name) {
		new PrefsUtils(context, name);
	}

	public static int getInt(String key, int value) {
		return preferences.getInt(key, value);
	}

	public static void putInt2(String key, int value) {
		// commit writes synchronously on the calling thread.
		preferences.edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static void putBoolean2(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static String getString(String key, String value) {
		if (preferences == null) {
			return null;
		}
		return preferences.getString(key, value);
	}

	public static void putString2(String key, String value) {
		if (preferences == null) {
			return;
		}
		preferences.edit().putString(key, value).commit();
	}

	public static void putLong2(String key, long value) {
		if (preferences == null) {
			return;
		}
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * The unsuffixed setters forward to the "2" versions and share their null checks.
	 */
	public static void putString(String key, String value) {
		putString2(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		putBoolean2(key, value);
	}

	public static void putLong(String key, long value) {
		putLong2(key, value);
	}

	public static long getLong(String key, long value) {
		return preferences.getLong(key, value);
	}
}
