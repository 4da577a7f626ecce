/*
 * Static helpers for checking phone and numeric text, converting dip to pixels, loading a
 * downscaled photo and encoding it as Base64 JPEG, recopying the bundled region database, and
 * posting the logout event.
 */
package com.elrovo.supershiper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.ExitEvent;
import com.elrovo.supershiper.crypto.Base64;
import com.elrovo.supershiper.db.AddressDbHelper;

import java.util.List;

/**
 * 常用工具方法
 */
public class AppUtils {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNumber(String phone) {
		// matches() needs the whole string to fit, so spaces or a "+86" prefix fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 是否含有数字，如车长 "4.2" 含数字时显示为 "4.2米"
	 */
	public static boolean containsDigit(String text) {
		// (?s) lets . match across line breaks, so a digit after a newline still counts.
		return text != null && text.matches("(?s).*\\d.*");
	}

	/**
	 * 是否为数字（可带小数），如 "13"、"4.2"
	 */
	public static boolean isNumeric(String text) {
		// A leading or trailing dot or a sign fails: "4." and "-1" both give false.
		return text != null && text.matches("\\d+(\\.\\d+)?");
	}

	/**
	 * 列表的最后一项，空列表返回 ""
	 */
	public static String getLast(List<String> list) {
		// The list must not be null.
		return list.isEmpty() ? "" : list.get(list.size() - 1);
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 is 4.5 +
		// 0.5 = 5 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 读取长边不超过1280像素的图片
	 */
	public static Bitmap decodeScaledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass only reads the size into options. The second pass decodes using the
		// sample size from ImageUtils.sampleSize.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = ImageUtils.sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 读取图片、压缩为JPEG后转成Base64，用于上传照片
	 */
	public static String bitmapToBase64(String path, Context context) {
		Bitmap bitmap = decodeScaledBitmap(path);
		if (bitmap == null) {
			// An image that cannot be decoded gives an empty string rather than null.
			return "";
		}
		return Base64.encode(BitmapCompressor.toJpeg(bitmap));
	}

	/**
	 * 重新拷贝内置的地区数据库
	 */
	public static void copyLinksDatabase(Context context) {
		new AddressDbHelper(context).copyLinksDb();
	}

	/**
	 * 通知退出登录（由设置页处理）
	 */
	public static void postExitEvent() {
		EventBusHelper.post(new ExitEvent());
	}
}
