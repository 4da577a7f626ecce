// A stand-in for android-gif-drawable's GifDrawable, written for this project from its callers: it shows
// the resource's first frame as a still picture and reports the animation done at once.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int loopCount = 1;

	/** Throws Resources.NotFoundException for a missing resource, IOException if it is no picture. */
	public GifDrawable(Resources res, int id) throws IOException {
		InputStream in = res.openRawResource(id);
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("cannot decode resource " + id);
		}
	}

	/** 0 loops for ever. */
	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	/** The still picture has no frames to run: unless it loops for ever, the end is told on the main thread. */
	public void addAnimationListener(final AnimationListener listener) {
		if (loopCount != 0) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onAnimationCompleted();
				}
			});
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, null, getBounds(), paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
