/*
 * Toast shortcuts. showToast and showToastWithDuration use the caller's context and the default
 * position. The centered variants use the BaseApplication instance, so they need no context but do
 * need that instance to exist.
 */
package com.elrovo.supershiper.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.elrovo.supershiper.app.BaseApplication;

/**
 * Simple wrapper for Toast
 */
public class ToastUtil {
	public static void showToast(Context ctx, String str) {
		showToastWithDuration(ctx, str, Toast.LENGTH_SHORT);
	}

	public static void showToastWithDuration(Context ctx, String str, int duration) {
		Toast.makeText(ctx, str, duration).show();
	}

	/*
	 * 居中显示较长时间的 toast
	 */
	public static void showLongToast(String str) {
		showCenteredToast(str, Toast.LENGTH_LONG);
	}

	/*
	 * 居中显示较短时间的 toast
	 */
	public static void showShortToast(String str) {
		showCenteredToast(str, Toast.LENGTH_SHORT);
	}

	public static void showCenteredToast(String str, int duration) {
		// As with any Toast, this must be called from a thread with a Looper, normally the main
		// thread.
		Toast toast = Toast.makeText(BaseApplication.getInstance(), str, duration);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
