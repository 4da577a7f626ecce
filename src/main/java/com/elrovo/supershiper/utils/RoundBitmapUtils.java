/*
 * Crops a bitmap to a square and masks it into a circle, returning a new ARGB_8888 bitmap, or null
 * for null input.
 */
package com.elrovo.supershiper.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundBitmapUtils {

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float roundPx;
			float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
			// A tall or square image keeps its top square, and a wide one keeps its horizontally
			// centred square. For example, 200×100 takes columns 50 to 150 into a 100×100 output
			// with radius 50, and integer division drops odd halves.
			if (width <= height) {
				roundPx = width / 2;
				top = 0;
				bottom = width;
				left = 0;
				right = width;
				height = width;
				dst_top = 0;
				dst_bottom = width;
				dst_left = 0;
				dst_right = width;
			} else {
				roundPx = height / 2;
				float clip = (width - height) / 2;
				left = clip;
				right = width - clip;
				top = 0;
				bottom = height;
				width = height;
				dst_top = 0;
				dst_bottom = height;
				dst_left = 0;
				dst_right = height;
			}

			Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
			final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
			final RectF rectF = new RectF(dst);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// A corner radius of half the side makes the rounded rectangle a circle.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			// SRC_IN keeps bitmap pixels only where the circle was painted, so the grey serves
			// only as a mask.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
			return output;
		}
		return null;
	}
}
