/*
 * Shrinks a bitmap by re-encoding it as JPEG at falling quality until it fits about 100 KB.
 * compress decodes that JPEG back into a new bitmap.
 */
package com.elrovo.supershiper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：按JPEG质量逐步压缩到约100KB
 */
public class BitmapCompressor {

	static final int MAX_BYTES = 100 * 1024;

	public static Bitmap compress(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		byte[] data = toJpeg(bitmap);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * JPEG质量从100起每次降10，直到不超过MAX_BYTES或质量降到10
	 */
	static byte[] toJpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// At most nine retries; at quality 10 the bytes are returned even if they are still above
		// MAX_BYTES.
		while (out.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}
}
