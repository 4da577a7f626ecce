/*
 * Resolves image Uris to file paths through the media store, and loads images downsampled so the
 * longer side is at most MAX_SIDE. sampleSize is shared with AppUtils.decodeScaledBitmap.
 */
package com.elrovo.supershiper.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * 图片工具：由Uri取文件路径、读取缩小后的图片
 */
public class ImageUtils {

	/** 读取图片时长边不超过的像素数 */
	static final int MAX_SIDE = 1280;

	/**
	 * file://直接取路径；content://从媒体库查询文件路径，查不到时返回null
	 */
	public static String getRealPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Uri target = uri;
		String selection = null;
		String[] args = null;
		// For document Uris the query goes to the external images table instead, matching _ID
		// against the part after the last colon.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			// 文档Uri的id形如 "image:123"
			String[] parts = DocumentsContract.getDocumentId(uri).split(":");
			target = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Images.Media._ID + "=?";
			// Taking the last part also works when the id has no colon.
			args = new String[] { parts[parts.length - 1] };
		}
		Cursor cursor = context.getContentResolver().query(target,
				new String[] { MediaStore.Images.Media.DATA }, selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null, and the finally block closes the cursor on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 读取缩小后的图片，读不到时返回null
	 */
	public static Bitmap getBitmap(Context context, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream is = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			options.inSampleSize = sampleSize(options);
			options.inJustDecodeBounds = false;
			is = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 使长边不超过MAX_SIDE的缩小倍数（2的幂）
	 */
	static int sampleSize(BitmapFactory.Options options) {
		int size = 1;
		// Uses integer division. For example, 4000x3000 gives 4000 > 1280, then 2000 > 1280, then
		// 1000, so the result is 4.
		while (Math.max(options.outWidth, options.outHeight) / size > MAX_SIDE) {
			size *= 2;
		}
		return size;
	}
}
