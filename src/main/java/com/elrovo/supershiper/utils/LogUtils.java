/*
 * Logging that only outputs in debug builds: d, i and e forward to android.util.Log when
 * BuildConfig.DEBUG is true, and the other methods are aliases for them.
 */
package com.elrovo.supershiper.utils;

import android.util.Log;

import com.elrovo.supershiper.BuildConfig;

/**
 * 日志工具：只在调试版本中输出
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			// String.valueOf turns a null message into "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String format, Object... args) {
		// The message is formatted before d checks the flag, so the formatting runs in release
		// builds too.
		d(tag, String.format(format, args));
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
