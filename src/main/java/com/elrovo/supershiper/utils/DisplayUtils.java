/*
 * Caches the default display's width, height and density in static fields. They stay 0 until
 * initDisplayMetrics has run with an activity.
 */
package com.elrovo.supershiper.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 保存屏幕尺寸
 */
public class DisplayUtils {

	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	public static void initDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}
}
