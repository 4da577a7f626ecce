/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel.
 */
package com.elrovo.supershiper.utils;

import android.content.res.Resources;

/**
 * dp转像素（按系统屏幕密度）
 */
public class DensityConst {

	public static int getPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
