/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils.util;

import android.util.Log;

/** Static logger; the tag is the calling class. */
public class LogUtils {

	public static void e(String content) {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		String tag = caller.getClassName();
		Log.e(tag.substring(tag.lastIndexOf('.') + 1), content);
	}
}
